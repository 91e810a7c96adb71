/*
 * Runs a client inside the test process against the same host as the server-side tests. It checks
 * that server-side state changes and packets land in the client cache and client level. It also
 * checks what the client registration installs: the HUD overlay, the block tint, the config
 * screen, the create-world button, the sack render layer and the launch disclaimer. The static
 * client() builds the client once and every test shares it. Helpers find widgets by label and
 * click them, so tests act through screens, and tests that enter a world leave it in finally
 * blocks.
 */
package com.example.examplemod;

import com.example.examplemod.AfterdeathStage.ZombieStage;
import com.example.examplemod.client.AfterdeathConfigScreen;
import com.example.examplemod.client.AfterdeathStageProgressBar;
import com.example.examplemod.client.AfterdeathTintHelper;
import com.example.examplemod.client.PanoramaRotationHelper;
import com.example.examplemod.client.SackBackLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import com.example.examplemod.client.TransitionPanoramaRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import standin.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import com.example.examplemod.client.ClientPlayerStateCache;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.player.LocalPlayer;
import org.junit.jupiter.api.Test;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import standin.Client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The client in the test process: state sync into the client cache, the client registration's hooks.
class ClientTest {
    /**
     * Assigned on the first call to client() and kept for every later test.
     */
    private static Client client;
    /**
     * The screen shown right after startup, saved before the disclaimer is answered so a test can
     * inspect it afterwards.
     */
    private static Screen launchScreen;

    // The client starts at the title screen; the converter's launch disclaimer is answered with OK.
    static synchronized Client client() {
        // The synchronized null check makes creation happen once. The click inside calls client()
        // again, which returns at once because client is already assigned. OK is only clicked when
        // the disclaimer actually appeared, since the config can turn it off.
        if (client == null) {
            client = new Client(TestHost.get());
            launchScreen = client.screen();
            if (launchScreen instanceof ConfirmScreen) {
                click("OK");
            }
        }
        return client;
    }

    // The widget whose label starts with the text; clicked at its centre as a person would.
    static AbstractWidget widget(String label) {
        // Scans the current screen's listeners in order and returns the first widget whose label
        // starts with the text, so a short prefix can match an earlier widget than intended. The
        // failure message includes the screen's own description.
        for (GuiEventListener child : client().screen().m_6702_()) {
            if (child instanceof AbstractWidget w && w.m_6035_().getString().startsWith(label)) {
                return w;
            }
        }
        throw new AssertionError("No widget \"" + label + "\" on " + client().screen().describe());
    }

    static void click(String label) {
        AbstractWidget w = widget(label);
        client().click(w.m_252754_() + w.m_5711_() / 2, w.m_252907_() + w.m_93694_() / 2);
    }

    /**
     * Collects the label text of each widget on the current screen, in listener order; listeners
     * that are not widgets are skipped.
     */
    static List<String> labels() {
        List<String> labels = new ArrayList<>();
        client().screen().m_6702_().forEach(c -> {
            if (c instanceof AbstractWidget w) {
                labels.add(w.m_6035_().getString());
            }
        });
        return labels;
    }

    @Test
    void zombieCommandReachesTheClientCache() {
        // Joins with the slim model. The last message sent to the server on afterdeath:main must
        // be a handled SlimModelMsg saying slim. The console then makes the player a rotting
        // zombie, and the client cache must report that stage for the local player.
        LocalPlayer local = client().enterWorld("ClientZed", "slim");
        try {
            // On joining, the client tells the server its skin model.
            List<SimpleChannel.Sent> toServer = NetworkRegistry.getChannels().get(new ResourceLocation("afterdeath", "main"))
                    .getSent(PacketDistributor.SERVER);
            SimpleChannel.Sent last = toServer.get(toServer.size() - 1);
            assertTrue(last.handled() && last.message() instanceof AfterdeathNetwork.SlimModelMsg msg && msg.slim());
            TestHost.get().command(TestHost.get().server().m_129893_(), "zombie ClientZed rotting");
            assertTrue(ClientPlayerStateCache.isZombie(local.m_20148_()));
            assertEquals(ZombieStage.ROTTING_ZOMBIE, ClientPlayerStateCache.getZombieStage(local.m_20148_()));
        } finally {
            // Leaving in finally keeps a failed assertion from stranding the shared client inside
            // the world for later tests.
            client().leaveWorld();
        }
    }

    // Trackers in the same level get the state, those elsewhere do not; waterlogged marks arrive too.
    @Test
    void trackedStateAndWaterloggedMarksReachTheClient() {
        Host host = TestHost.get();
        LocalPlayer local = client().enterWorld("ClientWatcher");
        try {
            // The near player stays in the watcher's level and the far player is sent to another
            // level. The husk change on near must reach the watcher's cache; the zombie change on
            // far must not.
            ServerPlayer near = host.join("ClientNear");
            ServerPlayer far = host.join("ClientFar");
            far.m_8999_(host.server().m_129880_(Level.f_46429_), 0.5, 64, 0.5, 0, 0);
            host.command(host.server().m_129893_(), "husk ClientNear rotting");
            host.command(host.server().m_129893_(), "zombie ClientFar fresh");
            assertEquals(ZombieStage.ROTTING_HUSK, ClientPlayerStateCache.getZombieStage(near.m_20148_()));
            assertFalse(ClientPlayerStateCache.isZombie(far.m_20148_()));

            // One block at (1201, 62, 1203) is marked and its chunk is synced to the watcher. The
            // client level must hold the mark at that position but not at its neighbour, so the
            // sync carries marks per position rather than per chunk.
            BlockPos pos = new BlockPos(1201, 62, 1203);
            InfectedWaterloggedData.set(host.server().m_129783_(), pos, true);
            AfterdeathNetwork.syncInfectedWaterloggedChunk(host.player("ClientWatcher"), host.server().m_129783_(), new ChunkPos(pos));
            assertTrue(InfectedWaterloggedData.isMarked(client().minecraft.f_91073_, pos));
            assertFalse(InfectedWaterloggedData.isMarked(client().minecraft.f_91073_, pos.m_7494_()));
            host.leave("ClientNear");
            host.leave("ClientFar");
        } finally {
            client().leaveWorld();
        }
    }

    // Turning and curing add a burst of particles around the player to the client level, none with the option off.
    @Test
    void transformAndCureParticlesShowInTheClientLevel() {
        LocalPlayer local = client().enterWorld("ClientSparks");
        // The client level's own list is captured once, so clearing it and reading it shows
        // exactly what each chat command added.
        List<Level.Particle> particles = client().minecraft.f_91073_.particles;
        try {
            for (String command : List.of("/zombie ClientSparks rotting", "/cure ClientSparks")) {
                particles.clear();
                client().chat(command);
                assertFalse(particles.isEmpty(), command);
                // Every particle must lie within 0.5 of the player on x and z and no lower than
                // the player's y, which puts all of them in a narrow column over the player.
                assertTrue(particles.stream().allMatch(p -> Math.abs(p.x() - local.m_20185_()) <= 0.5
                        && p.y() >= local.m_20186_() && Math.abs(p.z() - local.m_20189_()) <= 0.5), command);
            }
            // With the client option off, the two commands together add nothing. The finally block
            // sets the option back to true for later tests.
            ClientConfig.enableTransformationParticles = false;
            particles.clear();
            client().chat("/zombie ClientSparks rotting");
            client().chat("/cure ClientSparks");
            assertTrue(particles.isEmpty());
        } finally {
            ClientConfig.enableTransformationParticles = true;
            client().leaveWorld();
        }
    }

    // The sack worn in the chest slot is drawn as a box behind the body, turning with it.
    @Test
    void sackLayerDrawsTheWornSackOnTheBack() {
        ServerPlayer wearer = TestHost.get().join("SackWearer");
        // The model's only part is body, left at rest. Rendering for a wearer with an empty chest
        // slot records no buffers.
        ModelPart body = new ModelPart(Map.of());
        HumanoidModel<LivingEntity> model = new HumanoidModel<>(new ModelPart(Map.of("body", body)));
        SackBackLayer<LivingEntity, HumanoidModel<LivingEntity>> layer = new SackBackLayer<>(() -> model);
        MultiBufferSource.Recording drawn = MultiBufferSource.recording();
        layer.m_6494_(new PoseStack(), drawn, 0, wearer, 0, 0, 0, 0, 0, 0);
        assertTrue(drawn.buffers.isEmpty());

        wearer.m_8061_(EquipmentSlot.CHEST, new ItemStack(ExampleMod.SACK.get()));
        layer.m_6494_(new PoseStack(), drawn, 0, wearer, 0, 0, 0, 0, 0, 0);
        // With the sack worn, the sack texture's buffer holds 24 vertices, one box of six faces
        // with four corners each, and all of them sit at z above 0.12.
        List<VertexConsumer.Vertex> box = drawn.buffers.get(RenderType.m_110458_(new ResourceLocation("afterdeath", "textures/entity/sack.png"))).vertices;
        assertEquals(24, box.size());
        assertTrue(box.stream().allMatch(v -> v.z() > 0.12F));
        // Setting that body field to pi mirrors the box to z below -0.12, showing the box follows
        // the body part rather than a fixed spot.
        body.f_104204_ = (float) Math.PI;
        MultiBufferSource.Recording turned = MultiBufferSource.recording();
        layer.m_6494_(new PoseStack(), turned, 0, wearer, 0, 0, 0, 0, 0, 0);
        assertTrue(turned.buffers.values().iterator().next().vertices.stream().allMatch(v -> v.z() < -0.12F));
        TestHost.get().leave("SackWearer");
    }

    @Test
    void launchDisclaimerShowsOnceOverTheTitleScreen() {
        client();
        // The launch screen is only checked when the config enables the disclaimer. After it is
        // answered the title screen shows, and passing null to m_91152_ then running queued tasks
        // still ends on the title screen, so the disclaimer does not return.
        if (ClientConfig.showConverterLaunchDisclaimer) {
            assertEquals("World converter", launchScreen.m_96636_().getString());
        }
        assertInstanceOf(TitleScreen.class, client().screen());
        client().minecraft.m_91152_(null);
        client().minecraft.runTasks();
        assertInstanceOf(TitleScreen.class, client().screen());
    }

    @Test
    void registrationHooksTheHudTheBlockColoursTheConfigButtonAndTheCreateWorldScreen() {
        Minecraft minecraft = client().minecraft;
        // The stage progress bar is among the gui overlays. Infected dirt takes INFECTED_TINT only
        // for tint index 0; index 1 and plain dirt give -1, the no-tint colour.
        assertTrue(minecraft.gui.overlays().stream().anyMatch(o -> o.overlay() == AfterdeathStageProgressBar.INSTANCE));
        Block infectedDirt = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.DIRT);
        assertEquals(AfterdeathTintHelper.INFECTED_TINT, minecraft.blockColors.getColor(infectedDirt.m_49966_(), null, null, 0));
        assertEquals(-1, minecraft.blockColors.getColor(infectedDirt.m_49966_(), null, null, 1));
        assertEquals(-1, minecraft.blockColors.getColor(Blocks.DIRT.m_49966_(), null, null, 0));

        assertInstanceOf(AfterdeathConfigScreen.class, client().openModConfig());
        // Key 256 is GLFW's Escape. Leaving the mod's config screen with it returns to the title
        // screen.
        client().key(256);
        TitleScreen title = assertInstanceOf(TitleScreen.class, client().screen());
        // Leaving the config screen fades its panorama out over the title screen's.
        assertInstanceOf(TransitionPanoramaRenderer.class, PanoramaRotationHelper.getTitleScreenPanorama(title));

        List<String> created = new ArrayList<>();
        // The create-world screen gets a callback that records each world name it is given.
        // Afterdeath Settings opens the config screen, and the next click on Create New World must
        // reach the callback exactly once with "New World".
        client().minecraft.m_91152_(new CreateWorldScreen(client().screen(), created::add));
        click("Afterdeath Settings");
        assertInstanceOf(AfterdeathConfigScreen.class, client().screen());
        click("Create New World");
        assertEquals(List.of("New World"), created);
        client().minecraft.m_91152_(null);
    }
}
