// Stand-in for JEI's plugin loading (not the real JEI): instantiates @JeiPlugin classes, runs their register methods, keeps what they add.
package mezz.jei.library.load;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PluginLoader {
    public record BrewingRecipe(List<ItemStack> getIngredients, List<ItemStack> getPotionInputs, ItemStack getPotionOutput,
                                int getBrewingSteps) implements IJeiBrewingRecipe {
    }

    public record IngredientInfo(Object ingredient, IIngredientType<?> type, List<Component> description) {
    }

    public final List<IModPlugin> plugins = new ArrayList<>();
    public final List<Item> nbtSubtypes = new ArrayList<>();
    public final List<IngredientInfo> ingredientInfo = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();

    // Instantiates the classes carrying @JeiPlugin (no-arg constructor) and loads them.
    public static PluginLoader loadAnnotated(Iterable<Class<?>> classes) {
        List<IModPlugin> found = new ArrayList<>();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(JeiPlugin.class) && IModPlugin.class.isAssignableFrom(type)) {
                try {
                    found.add((IModPlugin) type.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create JEI plugin " + type.getName(), e);
                }
            }
        }
        return load(found);
    }

    public static PluginLoader load(List<IModPlugin> plugins) {
        PluginLoader loader = new PluginLoader();
        loader.plugins.addAll(plugins);
        ISubtypeRegistration subtypes = items -> loader.nbtSubtypes.addAll(Arrays.asList(items));
        // Each recipe reports one brewing step here, while JEI works the count out from the chain
        // of brewing recipes leading to the potion.
        IVanillaRecipeFactory factory = (ingredients, inputs, output) -> new BrewingRecipe(List.copyOf(ingredients), List.copyOf(inputs), output, 1);
        IRecipeRegistration recipes = new IRecipeRegistration() {
            @Override
            public IVanillaRecipeFactory getVanillaRecipeFactory() { return factory; }

            @Override
            public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
                loader.recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(list);
            }

            @Override
            public <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... description) {
                loader.ingredientInfo.add(new IngredientInfo(ingredient, type, List.of(description)));
            }

            @Override
            public <T> void addIngredientInfo(List<T> ingredients, IIngredientType<T> type, Component... description) {
                ingredients.forEach(i -> addIngredientInfo(i, type, description));
            }
        };
        // A plugin that throws stops the whole load here, while JEI catches and logs a plugin's
        // error and goes on with the other plugins.
        plugins.forEach(p -> p.registerItemSubtypes(subtypes));
        plugins.forEach(p -> p.registerRecipes(recipes));
        return loader;
    }

    // A plain text listing of what the plugins registered.
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        plugins.forEach(p -> lines.add("plugin " + p.getPluginUid()));
        nbtSubtypes.forEach(i -> lines.add("nbt subtypes " + i));
        ingredientInfo.forEach(i -> lines.add("info " + i.ingredient() + ": " + i.description()));
        recipes.forEach((type, list) -> list.forEach(r -> lines.add("recipe " + type.getUid() + " " + r)));
        return lines;
    }
}
