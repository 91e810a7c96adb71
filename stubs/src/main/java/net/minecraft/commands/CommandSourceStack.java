// Stand-in for Minecraft 1.20.1's CommandSourceStack (not the real one): who runs a command (entity, level, server, permission) and what it was sent.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    // One message sent back to the source.
    public record Sent(Component message, boolean failure) {}

    private final Entity entity;
    private final ServerLevel level;
    private final MinecraftServer server;
    private final int permissionLevel;
    private final Function<String, ServerPlayer> playerByName;
    private final List<Sent> sent = new ArrayList<>();

    // entity may be null (console); playerByName finds an online player by name, or null.
    public CommandSourceStack(Entity entity, ServerLevel level, MinecraftServer server, int permissionLevel, Function<String, ServerPlayer> playerByName) {
        this.entity = entity;
        this.level = level;
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.playerByName = playerByName;
    }

    public Entity m_81373_() { return entity; } // getEntity
    public ServerLevel getLevel() { return level; }
    public MinecraftServer getServer() { return server; }
    public int getPermissionLevel() { return permissionLevel; }
    public ServerPlayer getPlayerByName(String name) { return playerByName == null ? null : playerByName.apply(name); }

    // hasPermission
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    // sendSuccess: the message is built and recorded (broadcast to operators is not modelled).
    public void m_288197_(Supplier<Component> message, boolean broadcast) { sent.add(new Sent(message.get(), false)); }

    // sendFailure
    public void m_81352_(Component message) { sent.add(new Sent(message, true)); }

    // Everything sent back so far, in order.
    public List<Sent> sent() { return sent; }
}
