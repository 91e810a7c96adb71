// Stand-in for JEI's ISubtypeRegistration (not the real JEI): items whose stacks differ by NBT.
package mezz.jei.api.registration;

import net.minecraft.world.item.Item;

public interface ISubtypeRegistration {
    void useNbtForSubtypes(Item... items);
}
