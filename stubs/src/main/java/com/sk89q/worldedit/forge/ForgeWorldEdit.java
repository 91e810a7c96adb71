// Stand-in for WorldEdit's Forge mod (not the real WorldEdit): its selection and undo commands //pos1 <x> <y> <z>, //pos2 <x> <y> <z>, //undo.
package com.sk89q.worldedit.forge;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.math.BlockVector3;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ForgeWorldEdit {
    private ForgeWorldEdit() {
    }

    // The host registers this class on the Forge bus when WorldEdit is among the loaded mods.
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        for (String corner : new String[] {"pos1", "pos2"}) {
            // The position is required and split on spaces here, while WorldEdit's //pos1 and
            // //pos2 also run without one, taking the player's own position.
            event.getDispatcher().register(Commands.m_82127_("/" + corner).requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("position", StringArgumentType.greedyString()).executes(c -> setCorner(c, corner))));
        }
        // No arguments are accepted, while WorldEdit's //undo also takes how many steps to undo.
        event.getDispatcher().register(Commands.m_82127_("/undo").requires(s -> s.m_6761_(2)).executes(ForgeWorldEdit::undo));
    }

    private static int setCorner(CommandContext<CommandSourceStack> context, String corner) {
        Player player = player(context.getSource());
        if (player == null) {
            return 0;
        }
        String[] xyz = StringArgumentType.getString(context, "position").trim().split("\\s+");
        BlockVector3 pos;
        try {
            pos = BlockVector3.at(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
        } catch (RuntimeException e) {
            context.getSource().m_81352_(Component.m_237113_("Expected <x> <y> <z>"));
            return 0;
        }
        LocalSession session = WorldEdit.getInstance().getSessionManager().get(player);
        if (corner.equals("pos1")) {
            session.setPos1(player.getWorld(), pos);
        } else {
            session.setPos2(player.getWorld(), pos);
        }
        context.getSource().m_288197_(() -> Component.m_237113_((corner.equals("pos1") ? "First" : "Second") + " position set to " + pos + "."), false);
        return 1;
    }

    private static int undo(CommandContext<CommandSourceStack> context) {
        Player player = player(context.getSource());
        if (player == null) {
            return 0;
        }
        boolean undone = WorldEdit.getInstance().getSessionManager().get(player).undo(player) != null;
        context.getSource().m_288197_(() -> Component.m_237113_(undone ? "Undo successful." : "Nothing left to undo."), false);
        return undone ? 1 : 0;
    }

    // The WorldEdit player behind the source; null (and a failure sent) for the console.
    private static Player player(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            return ForgeAdapter.adaptPlayer(player);
        }
        source.m_81352_(Component.m_237113_("This command must be run by a player."));
        return null;
    }
}
