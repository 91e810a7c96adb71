// Stand-in for Minecraft 1.20.1's Potion (not the real game): a potion kind with its effects (its id lives in ForgeRegistries.POTIONS).
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.registries.ForgeRegistries;

public class Potion {
    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) { this(null, effects); }

    public Potion(String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
    }

    public List<MobEffectInstance> getEffects() { return effects; }
    /**
     * Raw name; the game's getName adds a prefix.
     */
    public String getName() { return name; }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.POTIONS.getKey(this);
        return id != null ? id.toString() : "Potion" + effects;
    }
}
