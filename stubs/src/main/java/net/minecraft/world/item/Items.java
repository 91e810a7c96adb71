// Stand-in for Minecraft 1.20.1's Items (not the real game): the vanilla items the mod names, each a real Item with its id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    // Each item is registered under its id in ForgeRegistries.ITEMS, as the game's vanilla items are.
    // The "no item" of an empty stack.
    public static final Item AIR = reg("air", new Item(new Item.Properties()));

    // Durabilities and food values are plain, not the game's.
    // Ids are vanilla ids where the mod's use makes the item clear, otherwise derived from the field name.
    public static final Item f_42583_ = reg("rotten_flesh", food(4, 0.1F));
    public static final Item f_42436_ = reg("golden_apple", food(4, 1.2F));
    public static final Item f_42437_ = reg("f_42437_", food(4, 1.2F)); // the other golden-apple kind
    public static final Item TOTEM_OF_UNDYING = reg("totem_of_undying", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42500_ = reg("bone", new Item(new Item.Properties()));
    public static final Item f_42590_ = reg("glass_bottle", new Item(new Item.Properties()));
    /**
     * A plain Item here, so its use animation is NONE; the game's potion drinks.
     */
    public static final Item f_42589_ = reg("potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42736_ = reg("f_42736_", new Item(new Item.Properties().m_41487_(1))); // potion container
    public static final Item f_42739_ = reg("f_42739_", new Item(new Item.Properties().m_41487_(1))); // potion container
    public static final Item f_42412_ = reg("arrow", new ArrowItem(new Item.Properties()));
    public static final Item f_42737_ = reg("spectral_arrow", new ArrowItem(new Item.Properties()));
    public static final Item f_42738_ = reg("tipped_arrow", new ArrowItem(new Item.Properties()));
    public static final Item f_42411_ = reg("bow", new BowItem(new Item.Properties().m_41503_(100)));
    public static final Item f_42717_ = reg("crossbow", new CrossbowItem(new Item.Properties().m_41503_(100)));
    /**
     * Plain Item, so no SPEAR use animation as the game's trident has.
     */
    public static final Item f_42713_ = reg("trident", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42574_ = reg("shears", new ShearsItem(new Item.Properties().m_41503_(100)));
    public static final Item f_42446_ = reg("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42784_ = reg("honeycomb", new HoneycombItem(new Item.Properties()));
    public static final Item f_42450_ = reg("saddle", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_41953_ = reg("brown_mushroom", new Item(new Item.Properties()));
    public static final Item f_41952_ = reg("red_mushroom", new Item(new Item.Properties()));
    // Head items given to graveyard zombies.
    public static final Item f_42407_ = reg("f_42407_", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42464_ = reg("f_42464_", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42468_ = reg("f_42468_", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42476_ = reg("f_42476_", new Item(new Item.Properties().m_41487_(1)));
    // Raw foods and their cooked counterparts.
    public static final Item f_42579_ = reg("f_42579_", food(2, 0.3F));
    public static final Item f_42580_ = reg("f_42580_", food(8, 0.8F));
    public static final Item f_42485_ = reg("f_42485_", food(2, 0.3F));
    public static final Item f_42486_ = reg("f_42486_", food(8, 0.8F));
    public static final Item f_42658_ = reg("f_42658_", food(2, 0.3F));
    public static final Item f_42659_ = reg("f_42659_", food(8, 0.8F));
    public static final Item f_42581_ = reg("f_42581_", food(2, 0.3F));
    public static final Item f_42582_ = reg("f_42582_", food(8, 0.8F));
    public static final Item f_42697_ = reg("f_42697_", food(2, 0.3F));
    public static final Item f_42698_ = reg("f_42698_", food(8, 0.8F));
    public static final Item f_42526_ = reg("f_42526_", food(2, 0.1F));
    public static final Item f_42527_ = reg("f_42527_", food(2, 0.1F));
    public static final Item f_42530_ = reg("f_42530_", food(6, 0.6F));
    public static final Item f_42531_ = reg("f_42531_", food(6, 0.6F));
    // Foods with their own rule for zombie players.
    public static final Item f_42674_ = reg("f_42674_", food(2, 0.3F));
    public static final Item f_42675_ = reg("f_42675_", food(2, 0.3F));
    public static final Item f_42655_ = reg("f_42655_", new Item(new Item.Properties()));
    // Brewing ingredients.
    public static final Item f_42451_ = reg("f_42451_", new Item(new Item.Properties()));
    public static final Item f_42525_ = reg("f_42525_", new Item(new Item.Properties()));

    private static Item food(int nutrition, float saturation) {
        return new Item(new Item.Properties().food(new FoodProperties(nutrition, saturation)));
    }

    private static Item reg(String path, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        return item;
    }
}
