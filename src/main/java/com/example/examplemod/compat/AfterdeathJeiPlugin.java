/*
 * Registers this mod's items and brewing steps with the JEI recipe viewer. JEI finds the class
 * through the JeiPlugin annotation, identifies it by its UID, and then calls the subtype and
 * recipe hooks. The recipe hook adds info pages for three items and one brewing entry that
 * produces holy water. It also adds a chain of infectious potion upgrades, which the helper
 * expands into one entry per bottle type.
 */
package com.example.examplemod.compat;

import com.example.examplemod.ExampleMod;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;

/**
 * JEI integration plugin to add information and custom brewing recipes.
 */
@JeiPlugin
public class AfterdeathJeiPlugin implements IModPlugin {

    /**
     * JEI identifies the plugin by this location, so it must not clash with any other plugin's
     * UID. Its namespace is the literal "afterdeath", not the Java package.
     */
    private static final ResourceLocation UID = new ResourceLocation("afterdeath", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    /**
     * Without NBT subtypes, JEI would merge every sack stack into one entry. With them, sacks
     * whose tag data differ are listed as separate ingredients.
     */
    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration) {
        // Register the sack to use NBT for subtype distinction
        registration.useNbtForSubtypes(ExampleMod.SACK.get());
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // 1. Add info texts to explain the custom items
        registration.addIngredientInfo(
                new ItemStack(ExampleMod.TOTEM_SHARD.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.afterdeath.totem_shard.info")
        );

        // Each info page is attached to a plain stack of the item, so the page is keyed to the
        // item itself and not to any particular tag data.
        registration.addIngredientInfo(
                new ItemStack(ExampleMod.HEART_OF_LIFE.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.afterdeath.heart_of_life.info")
        );

        registration.addIngredientInfo(
                new ItemStack(ExampleMod.SACK.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.afterdeath.sack.info")
        );

        // 2. Register brewing recipe: Totem Shard -> Holy Water
        IVanillaRecipeFactory vanillaFactory = registration.getVanillaRecipeFactory();

        // The ingredient list holds only the totem shard, and the input list holds a single bottle
        // built by PotionUtils. This only creates a JEI display entry; it does not make the
        // brewing stand perform the recipe.
        IJeiBrewingRecipe holyWaterBrewing = vanillaFactory.createBrewingRecipe(
                List.of(new ItemStack(ExampleMod.TOTEM_SHARD.get())),
                List.of(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43599_)),
                new ItemStack(ExampleMod.HOLY_WATER.get())
        );
        // The brewing type puts this entry in JEI's brewing category, next to the upgrade entries
        // added below.
        registration.addRecipes(RecipeTypes.BREWING, List.of(holyWaterBrewing));

        // 3. Register infectious potion upgrade brewing recipes for every bottle type
        // Short Infectious -> Infectious
        addPotionBrewingRecipe(registration, vanillaFactory,
                ExampleMod.SHORT_INFECTIOUS_POTION.get(),
                Items.f_42583_,
                ExampleMod.INFECTIOUS_POTION.get()
        );

        // Infectious -> Long Infectious
        addPotionBrewingRecipe(registration, vanillaFactory,
                ExampleMod.INFECTIOUS_POTION.get(),
                Items.f_42451_,
                ExampleMod.LONG_INFECTIOUS_POTION.get()
        );

        // Infectious -> Strong Infectious
        addPotionBrewingRecipe(registration, vanillaFactory,
                ExampleMod.INFECTIOUS_POTION.get(),
                Items.f_42525_,
                ExampleMod.STRONG_INFECTIOUS_POTION.get()
        );
    }

    /**
     * Emits three recipes per call, one for each bottle item in the list, and keeps the bottle
     * type the same from input to output. For example, the short-to-normal infectious upgrade
     * yields three entries that share one ingredient.
     */
    private static void addPotionBrewingRecipe(IRecipeRegistration registration, IVanillaRecipeFactory vanillaFactory,
                                               Potion inputPotion, net.minecraft.world.item.Item ingredient, Potion outputPotion) {
        for (net.minecraft.world.item.Item bottleType : List.of(Items.f_42589_, Items.f_42736_, Items.f_42739_)) {
            IJeiBrewingRecipe recipe = vanillaFactory.createBrewingRecipe(
                    List.of(new ItemStack(ingredient)),
                    List.of(PotionUtils.m_43549_(new ItemStack(bottleType), inputPotion)),
                    PotionUtils.m_43549_(new ItemStack(bottleType), outputPotion)
            );
            // Each recipe is registered on its own pass of the loop, giving three brewing entries
            // per call.
            registration.addRecipes(RecipeTypes.BREWING, List.of(recipe));
        }
    }
}
