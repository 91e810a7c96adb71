// Stand-in for Minecraft 1.20.1's PickaxeItem (not the real game): a pickaxe, fast and right for the blocks of its tag.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolActions;

public class PickaxeItem extends TieredItem {
    // The rock blocks of the flat world and the mod's originals; the game's own list is longer.
    public static final TagKey<Block> MINEABLE = TagKey.m_203882_(Registries.BLOCK, new ResourceLocation("mineable/pickaxe"))
            .add("minecraft:stone", "minecraft:cobblestone", "minecraft:mossy_cobblestone", "minecraft:deepslate", "minecraft:copper_block");

    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, ToolActions.DEFAULT_PICKAXE_ACTIONS, properties);
    }

    @Override public float m_8102_(ItemStack stack, BlockState state) { return state.m_204336_(MINEABLE) ? getTier().getSpeed() : 1.0F; }
    /**
     * Ignores the tier; the game also needs a tier high enough for the block.
     */
    @Override public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return state.m_204336_(MINEABLE); }
}
