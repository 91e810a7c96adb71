// Stand-in for Forge 47's IBrewingRecipe (not the real Forge): a brewing stand recipe (input + ingredient -> output).
package net.minecraftforge.common.brewing;

import net.minecraft.world.item.ItemStack;

public interface IBrewingRecipe {
    boolean isInput(ItemStack input);

    boolean isIngredient(ItemStack ingredient);

    // The result, or an empty stack when this recipe does not apply.
    ItemStack getOutput(ItemStack input, ItemStack ingredient);
}
