// Stand-in for Minecraft 1.20.1's Potions (not the real game): the vanilla potions the mod names, registered in ForgeRegistries.POTIONS (durations are plain).
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.ForgeRegistries;

public class Potions {
    // The potion of a stack that carries none.
    public static final Potion EMPTY = reg("empty", new Potion());
    public static final Potion f_43584_ = reg("poison", new Potion("poison", new MobEffectInstance(MobEffects.f_19614_, 900, 0)));
    public static final Potion f_43593_ = reg("weakness", new Potion("weakness", new MobEffectInstance(MobEffects.f_19613_, 1800, 0)));
    public static final Potion f_43599_ = reg("f_43599_", new Potion()); // the base potion of holy water

    private static Potion reg(String path, Potion potion) {
        ForgeRegistries.POTIONS.register(new ResourceLocation("minecraft", path), potion);
        return potion;
    }
}
