// Stand-in for Forge 47's BrewingRecipeRegistry (not the real Forge): the registered brewing recipes and output lookup.
package net.minecraftforge.common.brewing;

import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrewingRecipeRegistry {
    /**
     * Starts empty here, unlike Forge, which registers its vanilla brewing recipe at class load.
     */
    private static final List<IBrewingRecipe> recipes = new ArrayList<>();

    public static boolean addRecipe(IBrewingRecipe recipe) {
        return recipes.add(recipe);
    }

    // Output of the first recipe that applies, or an empty stack.
    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        // Unlike Forge, an input whose count is not one is not rejected.
        if (input.m_41619_() || ingredient.m_41619_()) {
            return ItemStack.f_41583_;
        }
        for (IBrewingRecipe recipe : recipes) {
            ItemStack output = recipe.getOutput(input, ingredient);
            if (!output.m_41619_()) {
                return output;
            }
        }
        return ItemStack.f_41583_;
    }

    public static boolean hasOutput(ItemStack input, ItemStack ingredient) {
        return !getOutput(input, ingredient).m_41619_();
    }

    public static boolean isValidIngredient(ItemStack stack) {
        return !stack.m_41619_() && recipes.stream().anyMatch(r -> r.isIngredient(stack));
    }

    public static boolean isValidInput(ItemStack stack) {
        return !stack.m_41619_() && recipes.stream().anyMatch(r -> r.isInput(stack));
    }

    public static List<IBrewingRecipe> getRecipes() {
        return Collections.unmodifiableList(recipes);
    }
}
