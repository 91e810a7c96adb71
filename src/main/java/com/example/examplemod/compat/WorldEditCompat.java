/*
 * Adds //infect and //cure commands that walk the caller's WorldEdit selection. They swap blocks
 * between normal and infected variants using the mod's two lookup maps, and update a per-position
 * infected-water mark. Each command builds one EditSession for the block changes and pushes
 * InfectedWaterloggedChange records into its change set. This lets WorldEdit's undo and redo also
 * restore the mark, which is stored outside the block state. The session is closed and remembered
 * in finally, so a run cut short by the change limit is still undoable. A high-priority
 * CommandEvent listener answers //help infect and //help cure itself.
 */
package com.example.examplemod.compat;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.InfectedBlockHelper;
import com.example.examplemod.InfectedFluidHelper;
import com.example.examplemod.InfectedWaterSpreadQueue;
import com.example.examplemod.InfectedWaterloggedData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.forge.ForgeAdapter;
import com.sk89q.worldedit.history.UndoContext;
import com.sk89q.worldedit.history.change.Change;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Optional WorldEdit compatibility subcommands //infect and //cure.
 */
public final class WorldEditCompat {

    private WorldEditCompat() {
        // Utility class
    }

    /**
     * Registers WorldEdit-style command aliases //infect and //cure.
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // //infect
        dispatcher.register(
                Commands.m_82127_("/infect")
                        .requires(source -> source.m_6761_(2))
                        .executes(WorldEditCompat::executeInfect)
        );

        // //cure
        dispatcher.register(
                Commands.m_82127_("/cure")
                        .requires(source -> source.m_6761_(2))
                        .executes(WorldEditCompat::executeCure)
        );
    }

    /**
     * Answers //help infect and //help cure with a short description of the commands.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onCommandEvent(CommandEvent event) {
        // The help checks compare against "/help infect", which is the typed //help infect with
        // its first slash removed.
        String command = event.getParseResults().getReader().getString();
        String trimmed = command.trim();

        // The match ignores case and surrounding whitespace but not extra inner spaces, so "/help
        // infect" falls through to normal handling.
        if (trimmed.equalsIgnoreCase("/help infect")) {
            // Cancelling stops Forge from running the parsed command, so only this text is shown.
            event.setCanceled(true);
            event.getParseResults().getContext().getSource().m_288197_(
                    () -> Component.m_237113_("WorldEdit //infect command infects blocks and water inside your selection region."),
                    false
            );
        } else if (trimmed.equalsIgnoreCase("/help cure")) {
            event.setCanceled(true);
            event.getParseResults().getContext().getSource().m_288197_(
                    () -> Component.m_237113_("WorldEdit //cure command cures infected blocks and water inside your selection region."),
                    false
            );
        }
    }

    /**
     * Returns 0 when it exits early and 1 once the loop has run, even if the change limit stopped
     * it. In that case the affected count covers only the positions reached.
     */
    private static int executeInfect(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        // Only a ServerPlayer is accepted, because the selection and session are looked up per
        // player.
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237113_("This command must be run by a player."));
            return 0;
        }

        Player wePlayer = ForgeAdapter.adaptPlayer(player);
        LocalSession session = WorldEdit.getInstance().getSessionManager().get(wePlayer);
        Region region;
        try {
            // A missing or unfinished selection throws here, which ends the command before any
            // edit session is opened.
            region = session.getSelection(wePlayer.getWorld());
        } catch (IncompleteRegionException e) {
            player.m_213846_(Component.m_237113_("Make a region selection first.").m_130940_(net.minecraft.ChatFormatting.RED));
            return 0;
        }

        ServerLevel serverLevel = player.m_284548_();
        int affected = 0;

        // Block reads and writes go through this session so they count toward the player's change
        // limit and land in its undo history.
        EditSession editSession = session.createEditSession(wePlayer);
        try {
            // Visits every position in the region, including ones with no infected variant. Each
            // position is handled in two independent steps.
            for (BlockVector3 pos : region) {
                com.sk89q.worldedit.world.block.BlockState weState = editSession.getBlock(pos);
                net.minecraft.world.level.block.state.BlockState mcState = ForgeAdapter.adapt(weState);
                net.minecraft.world.level.block.Block mcBlock = mcState.m_60734_();
                // The mod's persistent water data is keyed by Minecraft BlockPos, so the WorldEdit
                // vector is converted here.
                BlockPos mcPos = new BlockPos(pos.getX(), pos.getY(), pos.getZ());

                boolean blockInfected = false;
                // 1. Convert block to infected variant
                net.minecraft.world.level.block.Block infectedBlock = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(mcBlock);
                // Blocks with no entry in the map are left unchanged. getMatchingState receives
                // the old state and the target block and returns the replacement state.
                if (infectedBlock != null) {
                    net.minecraft.world.level.block.state.BlockState nextState = InfectedBlockHelper.getMatchingState(mcState, infectedBlock);
                    editSession.setBlock(pos, ForgeAdapter.adapt(nextState));
                    blockInfected = true;
                    affected++;
                }

                // 2. Infect/waterlog water at this position
                if (InfectedFluidHelper.isWaterlogged(mcState)) {
                    net.minecraft.world.level.block.Block infectedHost = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(mcBlock);
                    // If the infected variant's default state has the property that is forced true
                    // below, the water stays in block state and the custom mark is cleared.
                    // Otherwise the mark records infected water at this position.
                    if (infectedHost != null && infectedHost.m_49966_().m_61138_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61362_)) {
                        // Transform block to infected variant that keeps vanilla WATERLOGGED set
                        net.minecraft.world.level.block.state.BlockState nextState = InfectedBlockHelper.getMatchingState(mcState, infectedHost);
                        // Forced true because the source state is waterlogged, even if the matched
                        // state came back without it.
                        nextState = nextState.m_61124_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61362_, true);
                        editSession.setBlock(pos, ForgeAdapter.adapt(nextState));
                        // Clear the persistent infected waterlogged mark
                        boolean changed = InfectedWaterloggedData.set(serverLevel, mcPos, false);
                        if (changed) {
                            // Recorded as a true-to-false change so that undo puts the mark back.
                            editSession.getChangeSet().add(new InfectedWaterloggedChange(mcPos, true, false));
                        }
                    } else {
                        // Plain waterlogged block or vanilla water. Mark it in the persistent infected waterlogged data.
                        boolean changed = InfectedWaterloggedData.set(serverLevel, mcPos, true);
                        if (changed) {
                            editSession.getChangeSet().add(new InfectedWaterloggedChange(mcPos, false, true));
                        }
                    }
                    // Stops one position from being counted twice when both its block and its
                    // water were infected.
                    if (!blockInfected) {
                        affected++;
                    }
                }
            }
        } catch (MaxChangedBlocksException e) {
            // Hitting the limit ends the loop but not the command: the finally block still saves
            // the work done, and the success message is still sent.
            player.m_213846_(Component.m_237113_("Infection limit reached: " + e.getMessage()).m_130940_(net.minecraft.ChatFormatting.RED));
        } finally {
            // close flushes the queued block changes to the world, and remember adds the session
            // to the player's history. A later //undo then reverts both the blocks and the
            // change-set entries.
            editSession.close();
            session.remember(editSession);
        }

        // Copied into an effectively final local so the message lambda can capture the count.
        int finalAffected = affected;
        source.m_288197_(() -> Component.m_237113_("Successfully infected " + finalAffected + " blocks inside selection."), true);
        return 1;
    }

    private static int executeCure(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237113_("This command must be run by a player."));
            return 0;
        }

        Player wePlayer = ForgeAdapter.adaptPlayer(player);
        LocalSession session = WorldEdit.getInstance().getSessionManager().get(wePlayer);
        Region region;
        try {
            region = session.getSelection(wePlayer.getWorld());
        } catch (IncompleteRegionException e) {
            player.m_213846_(Component.m_237113_("Make a region selection first.").m_130940_(net.minecraft.ChatFormatting.RED));
            return 0;
        }

        ServerLevel serverLevel = player.m_284548_();
        int affected = 0;

        EditSession editSession = session.createEditSession(wePlayer);
        // Collects every visited position, not just cured ones, for the second cleanup pass in
        // finally.
        java.util.List<BlockPos> curedPositions = new java.util.ArrayList<>();
        try {
            for (BlockVector3 pos : region) {
                com.sk89q.worldedit.world.block.BlockState weState = editSession.getBlock(pos);
                net.minecraft.world.level.block.state.BlockState mcState = ForgeAdapter.adapt(weState);
                net.minecraft.world.level.block.Block mcBlock = mcState.m_60734_();
                BlockPos mcPos = new BlockPos(pos.getX(), pos.getY(), pos.getZ());

                boolean blockCured = false;
                // 1. Remove infection from block
                net.minecraft.world.level.block.Block originalBlock = ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.get(mcBlock);
                if (originalBlock != null) {
                    net.minecraft.world.level.block.state.BlockState nextState = InfectedBlockHelper.getMatchingState(mcState, originalBlock);
                    editSession.setBlock(pos, ForgeAdapter.adapt(nextState));
                    blockCured = true;
                    affected++;
                }

                // 2. Remove custom waterlogged data (infected water) at this position
                boolean wasMarked = InfectedWaterloggedData.isMarked(serverLevel, mcPos);
                boolean changed = InfectedWaterloggedData.set(serverLevel, mcPos, false);
                // Also removed from the spread queue, so a pending spread entry at this position
                // is dropped along with the mark.
                InfectedWaterSpreadQueue.removeFromQueue(serverLevel, mcPos);

                // If it was marked or changed, register it in the change set so it can be undone/redone
                if (changed || wasMarked) {
                    editSession.getChangeSet().add(new InfectedWaterloggedChange(mcPos, true, false));
                    if (!blockCured) {
                        affected++;
                    }
                }

                // Added even when nothing changed here, so the cleanup pass covers every position
                // reached before any limit was hit.
                curedPositions.add(mcPos);
            }
        } catch (MaxChangedBlocksException e) {
            player.m_213846_(Component.m_237113_("Cure limit reached: " + e.getMessage()).m_130940_(net.minecraft.ChatFormatting.RED));
        } finally {
            editSession.close();
            session.remember(editSession);

            // Redundant cleanup to ensure no leftover data
            for (BlockPos curedPos : curedPositions) {
                // Runs after the session is remembered, repeating the clear and dequeue for each
                // collected position. These writes add no change records, so undo does not see
                // them.
                InfectedWaterloggedData.set(serverLevel, curedPos, false);
                InfectedWaterSpreadQueue.removeFromQueue(serverLevel, curedPos);
            }
        }

        int finalAffected = affected;
        source.m_288197_(() -> Component.m_237113_("Successfully cured " + finalAffected + " blocks inside selection."), true);
        return 1;
    }

    /**
     * Tracks infected waterlogged state change to support WorldEdit undo and redo.
     */
    public static class InfectedWaterloggedChange implements Change {
        /**
         * Holds the position's mark before and after the edit. The block itself is covered by
         * WorldEdit's own block changes in the same change set.
         */
        private final BlockPos pos;
        private final boolean wasWaterlogged;
        private final boolean isWaterlogged;

        /**
         * The two booleans are the mark values that undo and redo write back.
         */
        public InfectedWaterloggedChange(BlockPos pos, boolean wasWaterlogged, boolean isWaterlogged) {
            this.pos = pos;
            this.wasWaterlogged = wasWaterlogged;
            this.isWaterlogged = isWaterlogged;
        }

        /**
         * Writes the earlier value back. If the extent is not a WorldEdit World, the change does
         * nothing.
         */
        @Override
        public void undo(UndoContext context) {
            if (context.getExtent() instanceof World world) {
                // Cast to ServerLevel because InfectedWaterloggedData.set takes a ServerLevel.
                ServerLevel level = (ServerLevel) ForgeAdapter.adapt(world);
                InfectedWaterloggedData.set(level, pos, wasWaterlogged);
            }
        }

        @Override
        public void redo(UndoContext context) {
            // Mirrors undo, writing the value recorded after the edit.
            if (context.getExtent() instanceof World world) {
                ServerLevel level = (ServerLevel) ForgeAdapter.adapt(world);
                InfectedWaterloggedData.set(level, pos, isWaterlogged);
            }
        }
    }
}
