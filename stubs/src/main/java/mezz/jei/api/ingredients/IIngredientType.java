// Stand-in for JEI's IIngredientType (not the real JEI): a kind of ingredient (item stacks, ...), named by its class.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();

    default String getUid() {
        return getIngredientClass().getName();
    }
}
