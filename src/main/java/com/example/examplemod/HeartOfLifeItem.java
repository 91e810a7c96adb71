package com.example.examplemod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Heart of Life: used by a zombie player whose cure is prepared (a golden apple under Weakness),
 * it completes the cure and is used up.
 */
public class HeartOfLifeItem extends Item {

    public HeartOfLifeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only a server player whose cure is ready goes on; the client and everyone else get a
        // pass result, so nothing is used up.
        if (!(player instanceof ServerPlayer serverPlayer) || !AfterdeathPlayerData.canFinishHeartCure(serverPlayer)) {
            return InteractionResultHolder.m_19098_(stack);
        }
        // Players in creative mode keep the heart.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        AfterdeathPlayerData.cureToHuman(serverPlayer, true);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
