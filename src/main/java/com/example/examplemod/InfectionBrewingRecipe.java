/*
 * Brewing recipes for the Forge brewing interface, each built from fixed constructor arguments.
 * InfectionBrewingRecipe keeps the item and its data and only swaps inputPotion for outputPotion
 * on one of three container items. ContainerRecipe keeps a fixed potion and moves it from one
 * container item into another. A mismatch in either recipe yields the empty stack.
 */
package com.example.examplemod;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.common.brewing.IBrewingRecipe;

/** Brewing recipe: potion + ingredient → infection potion. */
public class InfectionBrewingRecipe implements IBrewingRecipe {

    /**
     * Final fields fixed at construction; the getters expose them unchanged.
     */
    private final Potion inputPotion;
    private final Item ingredientItem;
    private final Potion outputPotion;

    public InfectionBrewingRecipe(Potion inputPotion, Item ingredientItem, Potion outputPotion) {
        this.inputPotion = inputPotion;
        this.ingredientItem = ingredientItem;
        this.outputPotion = outputPotion;
    }

    public Potion getInputPotion() { return inputPotion; }
    public Item getIngredientItem() { return ingredientItem; }
    public Potion getOutputPotion() { return outputPotion; }

    @Override
    public boolean isInput(ItemStack input) {
        // The item must be one of three container items, and its potion must be the very same
        // instance as inputPotion.
        if (!input.m_150930_(Items.f_42589_) && !input.m_150930_(Items.f_42736_) && !input.m_150930_(Items.f_42739_))
            return false;
        return PotionUtils.m_43579_(input) == inputPotion;
    }

    @Override
    public boolean isIngredient(ItemStack ingredient) {
        return ingredient.m_150930_(ingredientItem);
    }

    @Override
    public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        if (isInput(input) && isIngredient(ingredient)) {
            // Working on a copy keeps the input's item, count and other data, and only the potion
            // is replaced.
            ItemStack out = input.m_41777_();
            PotionUtils.m_43549_(out, outputPotion);
            return out;
        }
        // The empty stack is returned when either the input or the ingredient does not match.
        return ItemStack.f_41583_;
    }

    /**
     * Brewing recipe that moves a potion from one container item into another,
     * keeping the potion and the input's tag.
     */
    public static class ContainerRecipe implements IBrewingRecipe {
        private final Item inputContainer;
        private final Potion potion;
        private final Item ingredientItem;
        private final Item outputContainer;

        public ContainerRecipe(Item inputContainer, Potion potion, Item ingredientItem, Item outputContainer) {
            this.inputContainer = inputContainer;
            this.potion = potion;
            this.ingredientItem = ingredientItem;
            this.outputContainer = outputContainer;
        }

        @Override
        public boolean isInput(ItemStack input) {
            // Both the container item and the potion, compared by identity, must match.
            return input.m_150930_(inputContainer) && PotionUtils.m_43579_(input) == potion;
        }

        @Override
        public boolean isIngredient(ItemStack ingredient) {
            return ingredient.m_150930_(ingredientItem);
        }

        @Override
        public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
            if (isInput(input) && isIngredient(ingredient)) {
                // The new stack starts from outputContainer with the potion set; if the input has
                // a tag, a copy of it is applied after that, so the input's data ends up on the
                // output.
                ItemStack out = new ItemStack(outputContainer);
                PotionUtils.m_43549_(out, potion);
                if (input.m_41782_()) {
                    out.m_41751_(input.m_41783_().m_6426_());
                }
                return out;
            }
            return ItemStack.f_41583_;
        }
    }
}
