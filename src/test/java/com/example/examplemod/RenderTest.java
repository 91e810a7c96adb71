/*
 * Drives a client next to the host and inspects what it draws. A console command gives a player a
 * stage on the server, the client renders that player or their first-person arm, and the recorded
 * buffers are looked up by render type and texture. Assertions then read part names, vertex
 * counts, part widths and colours from those buffers. Other tests check block colours from the
 * client's block colour table, the renderer's shaking test, and arm angles set by
 * PlayerModel.setupAnim. After each test, ClientConfig goes back to its defaults and the client
 * leaves any world it entered.
 */
package com.example.examplemod;

import com.example.examplemod.client.AfterdeathTintHelper;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Client;
import standin.Host;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// C8, C9, M8: the undead players' bodies and arm drawn by the client, the infected blocks' colours, the client mixins.
class RenderTest {
    /**
     * Seven part names in the order the skeleton and zombie models draw them. The player model
     * adds five more, for twelve.
     */
    private static final List<String> HUMANOID = List.of("head", "body", "right_arm", "left_arm", "right_leg", "left_leg", "hat");
    private final Host host = TestHost.get();
    private final Client client = ClientTest.client();

    @AfterEach
    void reset() {
        ClientConfig.useVanillaZombieSkins = true;
        ClientConfig.showZombieSurgeryOverlay = true;
        // leaveWorld is called only when f_91074_ is set, so tests that never entered a world skip
        // it.
        if (client.minecraft.f_91074_ != null) {
            client.leaveWorld();
        }
    }

    // The viewer's client draws `name` after the console made them undead with `command` (null: human).
    private MultiBufferSource.Recording draw(String name, String command, String what) {
        // The viewer's name is derived from the subject's, so every call enters with its own
        // viewer.
        client.enterWorld("Viewer" + name);
        host.join(name);
        if (command != null) {
            // Each @ becomes the subject's name, so "skeleton @ skeleton" for BoneBody runs
            // "skeleton BoneBody skeleton".
            host.command(host.server().m_129893_(), command.replace("@", name));
        }
        // A suffix of " arm" asks for the first-person arm instead of the body. The subject leaves
        // after the recording has been captured.
        MultiBufferSource.Recording drawn = client.render(name + what);
        host.leave(name);
        return drawn;
    }

    private static VertexConsumer buffer(MultiBufferSource.Recording drawn, String type, String texture) {
        // Buffers are keyed by a RenderType built from the type name and the texture. If none
        // matches, the failure message lists everything that was drawn.
        VertexConsumer vc = drawn.buffers.get(new RenderType(type, new ResourceLocation(texture)));
        assertTrue(vc != null, "no " + type + " " + texture + " in " + drawn.describe());
        return vc;
    }

    private static List<String> parts(VertexConsumer vc) {
        return vc.parts.stream().map(VertexConsumer.Part::name).collect(Collectors.toList());
    }

    // How wide (in pixels) the first part of that name was drawn: the arms tell a skeleton from a zombie or a player.
    private static float width(VertexConsumer vc, String part) {
        int start = 0;
        // All vertices sit in one flat list in part order, so start adds up the vertex counts of
        // earlier parts to find where this part's slice begins.
        for (VertexConsumer.Part p : vc.parts) {
            if (p.name().equals(part)) {
                List<VertexConsumer.Vertex> vs = vc.vertices.subList(start, start + p.vertices());
                double min = vs.stream().mapToDouble(VertexConsumer.Vertex::x).min().orElseThrow();
                double max = vs.stream().mapToDouble(VertexConsumer.Vertex::x).max().orElseThrow();
                // The x span is scaled by 16 and rounded to two decimals. A span of 0.125 gives
                // 2.0 and a span of 0.25 gives 4.0.
                return Math.round((max - min) * 16 * 100) / 100.0F;
            }
            start += p.vertices();
        }
        throw new AssertionError("no part " + part);
    }

    @Test
    void undeadPlayersAreDrawnInTheirFormsAndHumansInThePlayerModel() {
        MultiBufferSource.Recording bones = draw("BoneBody", "skeleton @ skeleton", "");
        VertexConsumer skeleton = buffer(bones, "entity_cutout_no_cull", "minecraft:textures/entity/skeleton/skeleton.png");
        assertEquals(HUMANOID, parts(skeleton));
        // Seven parts at 24 vertices each gives 168.
        assertEquals(7 * 24, skeleton.vertices.size());
        // A right arm 2 wide marks the skeleton, while the zombie below is 4 wide.
        assertEquals(2.0F, width(skeleton, "right_arm"));
        assertFalse(bones.describe().toString().contains("steve"), "the player model is not drawn as well");

        VertexConsumer zombie = buffer(draw("RotBody", "zombie @ fresh", ""), "entity_cutout_no_cull", "minecraft:textures/entity/zombie/zombie.png");
        assertEquals(HUMANOID, parts(zombie));
        assertEquals(4.0F, width(zombie, "right_arm"));

        // With the vanilla skins option off a zombie keeps the player model (its arms still raised, see below).
        ClientConfig.useVanillaZombieSkins = false;
        // Twelve parts means the full player model drawn with the steve texture.
        assertEquals(12, parts(buffer(draw("SkinZed", "zombie @ fresh", ""), "entity_cutout_no_cull", "minecraft:textures/entity/player/wide/steve.png")).size());

        VertexConsumer human = buffer(draw("PlainBody", null, ""), "entity_cutout_no_cull", "minecraft:textures/entity/player/wide/steve.png");
        assertEquals(List.of("head", "body", "right_arm", "left_arm", "right_leg", "left_leg", "hat",
                "left_sleeve", "right_sleeve", "left_pants", "right_pants", "jacket"), parts(human));
    }

    // Older flesh stages are drawn a second time, translucent, in the stage's tint at half alpha.
    @Test
    void rottingZombieBodyGetsItsTintPass() {
        VertexConsumer tint = buffer(draw("TintBody", "zombie @ rotting", ""), "entity_translucent", "minecraft:textures/entity/zombie/zombie.png");
        assertEquals(HUMANOID, parts(tint));
        // The tint pass covers all seven parts, and the first part carries the stage's colour with
        // alpha 0x80.
        assertEquals(0x806BBD1A, tint.parts.get(0).argb());
    }

    // Surgery puts flesh back part by part: after three pieces of rotten flesh the right leg is zombie flesh, no longer bone.
    @Test
    void surgeryFleshCoversTheBonesItReplaces() {
        client.enterWorld("SurgeryViewer");
        ServerPlayer surgeon = host.join("RenderSurgeon");
        ServerPlayer patient = host.join("RenderPatient");
        host.command(host.server().m_129893_(), "skeleton RenderPatient skeleton");
        // The patient's persistent HolinessStunnedUntil is set 1000 ticks past the level's current
        // game time before the surgeon acts.
        patient.getPersistentData().m_128356_("HolinessStunnedUntil", patient.m_9236_().m_46467_() + 1000);
        surgeon.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42583_, 3));
        for (int i = 0; i < 3; i++) {
            // Three EntityInteract events are posted, one for each of the three f_42583_ in the
            // surgeon's hand.
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(surgeon, InteractionHand.MAIN_HAND, patient));
        }
        for (int i = 0; i < 20; i++) {
            host.tick();
        }
        MultiBufferSource.Recording drawn = client.render("RenderPatient");
        // The right leg disappears from the skeleton buffer and shows up alone in the translucent
        // zombie buffer, 4 wide like a zombie limb.
        assertFalse(parts(buffer(drawn, "entity_cutout_no_cull", "minecraft:textures/entity/skeleton/skeleton.png")).contains("right_leg"));
        VertexConsumer flesh = buffer(drawn, "entity_translucent", "minecraft:textures/entity/zombie/zombie.png");
        assertEquals(List.of("right_leg"), parts(flesh));
        assertEquals(4.0F, width(flesh, "right_leg"));
        host.leave("RenderSurgeon");
        host.leave("RenderPatient");
    }

    @Test
    void firstPersonArmOfASkeletonIsTheBoneArm() {
        MultiBufferSource.Recording bone = draw("BoneArm", "skeleton @ skeleton", " arm");
        VertexConsumer arm = buffer(bone, "entity_cutout", "minecraft:textures/entity/skeleton/skeleton.png");
        assertEquals(List.of("right_arm"), parts(arm));
        assertEquals(2.0F, width(arm, "right_arm"));
        // Only one buffer is drawn, so the bone arm replaces the player's arm entirely rather than
        // being drawn over it.
        assertEquals(1, bone.buffers.size());

        // A human's arm is not taken over: the player's arm and sleeve.
        MultiBufferSource.Recording human = draw("PlainArm", null, " arm");
        assertEquals(List.of("right_arm"), parts(buffer(human, "entity_cutout", "minecraft:textures/entity/player/wide/steve.png")));
        assertEquals(List.of("right_sleeve"), parts(buffer(human, "entity_translucent", "minecraft:textures/entity/player/wide/steve.png")));

        // With the surgery overlay off no flesh is drawn, so the bones stay where flesh would cover them.
        ClientConfig.showZombieSurgeryOverlay = false;
        client.enterWorld("ViewerCoveredArm");
        ServerPlayer covered = host.join("CoveredArm");
        host.command(host.server().m_129893_(), "skeleton CoveredArm skeleton");
        // The flesh count of 9 is set on the server and then synced, so the client has it before
        // the arm is rendered.
        AfterdeathPlayerData.setSurgeryRottenFleshCount(covered, 9);
        AfterdeathNetwork.syncStateToTrackingAndSelf(covered);
        VertexConsumer bones = buffer(client.render("CoveredArm arm"), "entity_cutout", "minecraft:textures/entity/skeleton/skeleton.png");
        host.leave("CoveredArm");
        assertEquals(List.of("right_arm"), parts(bones));
    }

    // C9: an infected human's tint over the player model, the first-person arm and the screen (config alphas 75, 70, 30).
    @Test
    void infectedPlayerIsTintedOnTheBodyTheArmAndTheScreen() {
        client.enterWorld("TintSelf");
        // The pixel at 0,0 of the shot before infection serves as the baseline for the tinted
        // screen checked at the end.
        assertEquals(0xFF101010, client.shot().getRGB(0, 0));
        host.command(host.server().m_129893_(), "infect TintSelf stage_i");
        VertexConsumer body = buffer(client.render("TintSelf"), "entity_translucent", "minecraft:textures/entity/player/wide/steve.png");
        assertEquals(12, body.parts.size());
        // Twelve parts means the whole player model is tinted. 0xBF is 191, 75 percent of 255
        // rounded, and the arm's 0xB3 is 179, 70 percent rounded.
        assertEquals(0xBF33F233, body.parts.get(0).argb());
        VertexConsumer arm = buffer(client.render("TintSelf arm"), "entity_translucent", "minecraft:textures/entity/player/wide/steve.png");
        assertEquals(List.of("right_arm", "right_sleeve"), parts(arm));
        assertEquals(0xB333F233, arm.parts.get(0).argb());
        int pixel = client.shot().getRGB(0, 0);
        // After infection, the green channel of that pixel must exceed 0x40 while red stays under
        // 0x30. The hex value is the failure message.
        assertTrue((pixel >> 8 & 0xFF) > 0x40 && (pixel >> 16 & 0xFF) < 0x30, Integer.toHexString(pixel));
    }

    @Test
    void infectedBlocksAreColouredAfterTheirOriginals() {
        ServerLevel level = host.server().m_129783_();
        BlockPos pos = new BlockPos(2311, 63, 2311);
        var grass = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.f_50440_);
        int biome = net.minecraft.client.renderer.BiomeColors.m_108793_(level, pos);
        // Each channel of the biome colour is scaled by integer division: red by 0x55/255, green
        // by 0x7A/255, blue by 0x46/255. A channel of 255 thus becomes exactly 0x55, 0x7A or 0x46.
        int expected = ((biome >> 16 & 0xFF) * 0x55 / 255) << 16 | ((biome >> 8 & 0xFF) * 0x7A / 255) << 8 | (biome & 0xFF) * 0x46 / 255;
        assertEquals(expected, client.minecraft.blockColors.getColor(grass.m_49966_(), level, pos, 0));
        int foliage = net.minecraft.client.renderer.BiomeColors.m_108804_(level, pos);
        // Infected oak leaves use the biome foliage colour times INFECTED_TINT. Infected spruce
        // leaves start from the fixed colour FoliageColor.m_46106_, so their colour does not
        // depend on the biome.
        assertEquals(AfterdeathTintHelper.multiplyColors(foliage, AfterdeathTintHelper.INFECTED_TINT),
                client.minecraft.blockColors.getColor(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.OAK_LEAVES).m_49966_(), level, pos, 0));
        assertEquals(AfterdeathTintHelper.multiplyColors(FoliageColor.m_46106_(), AfterdeathTintHelper.INFECTED_TINT),
                client.minecraft.blockColors.getColor(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.SPRUCE_LEAVES).m_49966_(), level, pos, 0));
    }

    // isShaking: villagers, piglins, hoglins and horses (not zombie or skeleton horses) in infected water or on infected blocks.
    @Test
    void livingMobsShakeInInfectedWater() {
        ServerLevel level = host.server().m_129783_();
        BlockPos wet = new BlockPos(2321, 64, 2321);
        level.m_7731_(wet, ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_(), 3);
        // The anonymous renderer exists only so m_5936_ can be called, and its texture method
        // returns null.
        LivingEntityRenderer<LivingEntity, ?> renderer = new LivingEntityRenderer<>(new EntityRendererProvider.Context(new EntityModelSet()), null, 0.5F) {
            @Override
            public ResourceLocation m_5478_(LivingEntity entity) { return null; }
        };
        Map<EntityType<? extends Mob>, Boolean> shakes = Map.of(EntityType.VILLAGER, true, EntityType.HORSE, true,
                EntityType.f_20502_, false, EntityType.ZOMBIE, false);
        shakes.forEach((type, expected) -> {
            // Each mob is moved onto the water block without being added to the level. f_20502_
            // and ZOMBIE are expected not to shake.
            Mob mob = type.m_20615_(level);
            mob.m_6034_(wet.m_123341_() + 0.5, wet.m_123342_(), wet.m_123343_() + 0.5);
            assertEquals(expected, renderer.m_5936_(mob), type.toString());
        });
        Mob dry = EntityType.VILLAGER.m_20615_(level);
        // The dry villager stands nine blocks east, away from the water, and must not shake.
        dry.m_6034_(2330.5, 64, 2321.5);
        assertFalse(renderer.m_5936_(dry));
    }

    // PlayerModel.setupAnim: a zombie player's arms go forward (sleeves too) unless an item is in use; a human's stay down.
    @Test
    void zombiePlayerArmsAreRaisedForwardWhenNoItemIsInUse() {
        client.enterWorld("ArmViewer");
        host.join("ArmZed");
        host.join("ArmHuman");
        host.command(host.server().m_129893_(), "zombie ArmZed fresh");
        // The model is built from layer f_171162_ with the flag false. ArmZed is a RemotePlayer in
        // the client's world, made a fresh zombie on the server.
        PlayerModel<AbstractClientPlayer> model = new PlayerModel<>(new EntityModelSet().m_171103_(ModelLayers.f_171162_), false);
        AbstractClientPlayer zombie = new RemotePlayer(client.minecraft.f_91073_, "ArmZed");
        model.m_6973_(zombie, 0, 0, 0, 0, 0);
        // With no item in use, f_102811_, f_102812_ and f_103375_ all sit at -1.4.
        assertEquals(-1.4F, model.f_102811_.f_104203_);
        assertEquals(-1.4F, model.f_102812_.f_104203_);
        assertEquals(-1.4F, model.f_103375_.f_104203_);

        // After m_6672_ on the main hand, f_102811_ returns to 0 within 1e-6. A human's f_102812_
        // is also 0.
        zombie.m_6672_(InteractionHand.MAIN_HAND);
        model.m_6973_(zombie, 0, 0, 0, 0, 0);
        assertEquals(0.0F, model.f_102811_.f_104203_, 1e-6F);
        model.m_6973_(new RemotePlayer(client.minecraft.f_91073_, "ArmHuman"), 0, 0, 0, 0, 0);
        assertEquals(0.0F, model.f_102812_.f_104203_, 1e-6F);
        host.leave("ArmZed");
        host.leave("ArmHuman");
    }
}
