// Stand-in for Forge 47's ItemTossEvent (not the real Forge): a player drops an item; cancel to keep it from the world.
package net.minecraftforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public class ItemTossEvent extends ItemEvent {
    private final Player player;

    public ItemTossEvent(ItemEntity entityItem, Player player) {
        super(entityItem);
        this.player = player;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    public Player getPlayer() {
        return player;
    }
}
