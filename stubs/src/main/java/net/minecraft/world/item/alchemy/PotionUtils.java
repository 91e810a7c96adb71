// Stand-in for Minecraft 1.20.1's PotionUtils (not the real game): a stack's potion, kept as an id in its tag ("Potion").
package net.minecraft.world.item.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils {
    public static final String TAG_POTION = "Potion";

    // getPotion: the potion named in the stack's tag, or Potions.EMPTY.
    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(TAG_POTION)) return Potions.EMPTY;
        Potion empty = Potions.EMPTY; // makes sure the vanilla potions are registered
        Potion potion = ForgeRegistries.POTIONS.getValue(ResourceLocation.parse(tag.m_128461_(TAG_POTION)));
        return potion != null ? potion : empty;
    }

    // setPotion: writes the potion's id into the stack's tag (EMPTY removes it); returns the same stack.
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        ResourceLocation id = ForgeRegistries.POTIONS.getKey(potion);
        if (potion == Potions.EMPTY || id == null) {
            if (stack.m_41783_() != null) stack.m_41783_().m_128473_(TAG_POTION);
        } else {
            stack.m_41784_().m_128359_(TAG_POTION, id.toString());
        }
        return stack;
    }
}
