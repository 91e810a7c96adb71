// Stand-in for JEI's IJeiBrewingRecipe (not the real JEI): a brewing display entry (ingredients, potion inputs, output).
package mezz.jei.api.recipe.vanilla;

import net.minecraft.world.item.ItemStack;

import java.util.List;

public interface IJeiBrewingRecipe {
    List<ItemStack> getIngredients();

    List<ItemStack> getPotionInputs();

    ItemStack getPotionOutput();

    int getBrewingSteps();
}
