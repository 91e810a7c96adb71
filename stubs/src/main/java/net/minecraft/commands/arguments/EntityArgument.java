// Stand-in for Minecraft 1.20.1's EntityArgument (not the real one): a player argument, by name or @s (the source itself).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

// Parses to the typed name; the player is looked up when the command runs.
public class EntityArgument implements ArgumentType<String> {
    // player()
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (reader.canRead() && reader.peek() == 's') {
                reader.skip();
                return "@s";
            }
            reader.setCursor(start);
            // Minecraft also takes @p, @r, @a, @e and bracketed options; any selector but @s fails
            // here.
            throw new CommandSyntaxException("Only @s is supported as a selector", reader);
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw new CommandSyntaxException("Expected a player name", reader);
        return name;
    }

    // getPlayer
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        ServerPlayer player = target.equals("@s")
                ? (source.m_81373_() instanceof ServerPlayer p ? p : null)
                : source.getPlayerByName(target);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
