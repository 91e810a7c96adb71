// Stand-in for WorldEdit's ForgeAdapter (not the real WorldEdit): converts levels, players and block states both ways.
package com.sk89q.worldedit.forge;

import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.block.BlockState;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class ForgeAdapter {
    private ForgeAdapter() {
    }

    public static World adapt(Level level) {
        return new ForgeWorld(level);
    }

    public static Level adapt(World world) {
        if (world instanceof ForgeWorld forgeWorld) {
            return forgeWorld.getWorld();
        }
        throw new IllegalArgumentException("Not a Forge world: " + world);
    }

    public static Player adaptPlayer(ServerPlayer player) {
        return new ForgePlayer(player);
    }

    public static BlockState adapt(net.minecraft.world.level.block.state.BlockState state) {
        // Wraps the Minecraft state, while WorldEdit's adapter looks up its own matching block
        // state instead.
        return new BlockState(state);
    }

    public static net.minecraft.world.level.block.state.BlockState adapt(BlockState state) {
        return state.getMinecraftState();
    }
}
