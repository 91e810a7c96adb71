// Stand-in for Minecraft 1.20.1's Item (not the real game): an item kind with its properties (stack size, durability, food).
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.state.BlockState;

public class Item {
    private final int maxStackSize;
    private final int maxDamage;
    private final FoodProperties food;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.food = properties.food;
    }

    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }

    public boolean m_41472_() { return food != null; } // isEdible
    public UseAnim m_6164_(ItemStack stack) { return m_41472_() ? UseAnim.EAT : UseAnim.NONE; } // getUseAnimation

    // use: what right-clicking with the item does; plain items do nothing.
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always passes, even for food; the game's use starts eating when the player can eat.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    // Forge: food for a given eater; plain items have the same food for everyone.
    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) { return food; }

    // Mining speed against a block (getDestroySpeed) and whether it is the right tool for its drops: plain items are neither.
    public float m_8102_(ItemStack stack, BlockState state) { return 1.0F; }
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }

    // Forge: whether a tool can do the action (axe scraping, shearing...); plain items cannot.
    public boolean canPerformAction(ItemStack stack, net.minecraftforge.common.ToolAction action) { return false; }

    @Override
    public String toString() {
        net.minecraft.resources.ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(this);
        // Gives namespace and path; the game's toString gives the path only.
        return id != null ? id.toString() : getClass().getSimpleName();
    }

    // Builder of an item's properties.
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        FoodProperties food;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }          // stacksTo
        public Properties m_41503_(int durability) { maxDamage = durability; return this; } // durability
        public Properties food(FoodProperties food) { this.food = food; return this; }

        // Durability given by the item kind (tool tier, armour material) unless set explicitly.
        Properties defaultDurability(int durability) {
            if (maxDamage == 0) maxDamage = durability;
            return this;
        }
    }
}
