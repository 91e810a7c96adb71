// Stand-in for the game client (not the real game): one Minecraft in the server's process, its local player and the network's client end.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import java.util.List;

public final class Client {
    // A person does not click faster than this; screens ignore input in their first 250 ms.
    private static final long INPUT_PACE_MS = 300;
    public final Host host;
    public final Minecraft minecraft;
    private String playerName;
    private int mouseX = -1;
    private int mouseY = -1;

    // The client starts at the title screen, with no world.
    public Client(Host host) {
        System.setProperty("java.awt.headless", "true");
        this.host = host;
        this.minecraft = new Minecraft(host.gameDir.toFile());
        minecraft.m_91152_(null);
        minecraft.runTasks();
    }

    public Screen screen() {
        return minecraft.f_91080_;
    }

    public ServerPlayer serverPlayer() {
        return playerName == null ? null : host.player(playerName);
    }

    // The local player joins the running server: packets for it are decoded and handled here.
    public LocalPlayer enterWorld(String name) {
        return enterWorld(name, "default");
    }

    public LocalPlayer enterWorld(String name, String skinModel) {
        playerName = name;
        SimpleChannel.localClient = this::receives;
        SimpleChannel.localClientPlayer = this::serverPlayer;
        ServerPlayer player = host.join(name);
        ClientLevel level = new ClientLevel(player.m_9236_().m_46472_());
        LocalPlayer local = new LocalPlayer(level, name);
        local.skinModel = skinModel;
        local.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        minecraft.setWorld(host.server(), level, local);
        level.m_7967_(local);
        minecraft.m_91152_(null);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(local));
        return local;
    }

    // Back to the main menu; the integrated server saves the world.
    public void leaveWorld() {
        // The server keeps running and a later join reuses it; the game instead stops its
        // integrated server when the world is left.
        host.leave(playerName);
        SimpleChannel.localClient = null;
        SimpleChannel.localClientPlayer = null;
        playerName = null;
        minecraft.setWorld(null, null, null);
        minecraft.m_91152_(null);
        host.saveWorld();
    }

    // PLAYER: that player is ours; TRACKING: the entity is in our player's level (everyone there is tracked); ALL: yes.
    private boolean receives(PacketDistributor.PacketTarget target) {
        ServerPlayer player = serverPlayer();
        Object to = target.getTarget();
        PacketDistributor<?> d = target.getDistributor();
        if (player == null || d == PacketDistributor.SERVER) {
            return false;
        }
        if (d == PacketDistributor.ALL) {
            return true;
        }
        // A target that is not an Entity never reaches this client, while Forge's DIMENSION, NEAR
        // and TRACKING_CHUNK send to the players in that dimension, range or chunk.
        if (!(to instanceof Entity entity)) {
            return false;
        }
        boolean isSelf = entity.m_20148_().equals(player.m_20148_());
        if (d == PacketDistributor.PLAYER) {
            return isSelf;
        }
        boolean tracked = !isSelf && entity.m_9236_() == player.m_9236_();
        return d == PacketDistributor.TRACKING_ENTITY_AND_SELF ? isSelf || tracked : tracked;
    }

    // A chat command typed by the local player (permission 4, as the owner of a world with cheats).
    public List<String> chat(String line) {
        ServerPlayer player = serverPlayer();
        return host.command(new CommandSourceStack(player, player.m_284548_(), host.server(), 4, host.server()::playerByName), line);
    }

    // A right click on the top of the block with the item in the main hand (as taken from the creative inventory):
    // Forge's RightClickBlock first; unless cancelled, a bucket empties into the space above.
    public void use(Item item, BlockPos pos) {
        ServerPlayer player = serverPlayer();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false);
        if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit))
                && item instanceof BucketItem bucket) {
            bucket.m_142073_(player, player.m_9236_(), pos.m_7494_(), hit);
        }
    }

    // The mod list's Config button: the mod's ConfigScreenFactory, with the open screen as parent.
    public Screen openModConfig() {
        ConfigScreenHandler.ConfigScreenFactory factory = ModLoadingContext.get()
                .getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                .orElseThrow(() -> new IllegalStateException("The mod has no config screen"));
        minecraft.m_91152_(factory.screenFunction().apply(minecraft, minecraft.f_91080_));
        minecraft.runTasks();
        return screen();
    }

    public void click(int x, int y) {
        pace();
        mouseX = x;
        mouseY = y;
        Screen screen = screen();
        if (screen != null) {
            screen.m_6375_(x, y, 0);
            screen.m_6348_(x, y, 0);
        }
        frames();
    }

    public void type(String text) {
        pace();
        for (char c : text.toCharArray()) {
            if (screen() != null) {
                screen().charTyped(c, 0);
            }
        }
        frames();
    }

    public void key(int keyCode) {
        pace();
        if (screen() != null) {
            screen().m_7933_(keyCode, 0, 0);
        }
        frames();
    }

    public void scroll(double delta) {
        pace();
        if (screen() != null) {
            screen().m_6050_(mouseX, mouseY, delta);
        }
        frames();
    }

    private static void pace() {
        pause(INPUT_PACE_MS);
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // 300 ms of frames at about 60 per second, so that scrolling and page slides settle.
    public void frames() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            minecraft.frame(mouseX, mouseY);
            pause(16);
        }
    }

    // "Name" draws that player as a frame would (RenderPlayerEvent.Pre first), "Name arm" its right arm in first person.
    public MultiBufferSource.Recording render(String line) {
        String[] words = line.strip().split("\\s+");
        LocalPlayer local = minecraft.f_91074_;
        if (local == null) {
            throw new IllegalStateException("Not in a world");
        }
        AbstractClientPlayer player = words[0].equals(local.m_6302_()) ? local : new RemotePlayer(local.m_9236_(), words[0]);
        return words.length > 1 && words[1].equals("arm")
                ? minecraft.entityRenderDispatcher.renderHand(player, HumanoidArm.RIGHT)
                : minecraft.entityRenderDispatcher.renderPlayer(player);
    }

    public java.awt.image.BufferedImage shot() {
        return minecraft.frame(mouseX, mouseY);
    }
}
