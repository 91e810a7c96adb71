/*
 * Throws holy water: on the server it spawns a ThrownHolyWater aimed along the player's view, and
 * one item is used up unless the player's f_35937_ ability flag is set.
 */
package com.example.examplemod;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Holy Water: thrown like a splash potion; it stuns the zombie player it hits (ThrownHolyWater).
 */
public class HolyWaterItem extends Item {

    public HolyWaterItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the server spawns the projectile; the client skips this and just reports the use.
        if (!level.m_5776_()) {
            ThrownHolyWater thrown = new ThrownHolyWater(level, player);
            // Aimed from the player's pitch and yaw, with no extra roll, speed 0.5 and spread 1.0.
            thrown.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 0.5F, 1.0F);
            level.m_7967_(thrown);
        }
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
