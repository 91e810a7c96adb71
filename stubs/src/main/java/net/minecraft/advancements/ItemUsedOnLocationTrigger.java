// Stand-in for Minecraft 1.20.1's ItemUsedOnLocationTrigger (not the real game): records each "item used on a block" trigger.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ItemUsedOnLocationTrigger {
    public record Use(ServerPlayer player, BlockPos pos, ItemStack stack) {}

    // No advancement in the stand-in listens to this trigger; the uses are kept so they can be inspected.
    private final List<Use> uses = new ArrayList<>();

    // trigger
    public void m_285767_(ServerPlayer player, BlockPos pos, ItemStack stack) {
        uses.add(new Use(player, pos, stack.m_41777_()));
    }

    public List<Use> getUses() { return uses; }
}
