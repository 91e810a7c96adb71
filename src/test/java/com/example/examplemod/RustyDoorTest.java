/*
 * Drives a rusty iron door and trapdoor with redstone signals on the shared server, then reads
 * their open property from the block state after a counted number of ticks. useByHand repeats a
 * right click through the Forge event and then the block's use, so the hand case runs without a
 * client.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;
import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

// W13: the rusty iron door and trapdoor open only by redstone, one second after the signal rises.
class RustyDoorTest {
    private final Host host = TestHost.get();
    private final ServerLevel level = host.server().m_129783_();

    private boolean open(BlockPos pos) {
        return level.m_8055_(pos).m_61143_(DoorBlock.f_52727_);
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) host.tick();
    }

    // As the game does on a right click: the Forge event, then the block's own use unless cancelled.
    private InteractionResult useByHand(ServerPlayer player, BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5), Direction.NORTH, pos, false);
        // A cancelled event gives FAIL without reaching the block. The PASS the test expects
        // therefore means the door's own use turns the hand away.
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit))) {
            return InteractionResult.FAIL;
        }
        BlockState state = level.m_8055_(pos);
        return state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
    }

    @Test
    void aRedstonePulseOpensTheDoorAfterItsDelayAndAHandCannot() {
        BlockPos lower = new BlockPos(860, 100, 860), upper = lower.m_7494_(), lever = lower.m_121945_(Direction.WEST);
        BlockState door = ExampleMod.RUSTY_IRON_DOOR.get().m_49966_();
        level.m_7731_(lower, door, 3);
        // Both halves come from one default state, so they start closed together.
        level.m_7731_(upper, door.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);
        ServerPlayer player = host.join("DoorKnocker");
        assertEquals(InteractionResult.PASS, useByHand(player, lower));
        assertFalse(open(lower));

        level.setSignal(lever, true);
        // The door is still shut after 19 ticks and open on the 20th, which pins the delay to
        // exactly 20 ticks.
        ticks(19);
        assertFalse(open(lower));
        ticks(1);
        assertTrue(open(lower) && open(upper));
        // The creak is matched by the door's block-centre x and z of 860.5, so sounds elsewhere in
        // the shared world do not count.
        assertSame(ExampleMod.RUSTY_DOOR_CREAK.get(), level.sounds.stream().filter(s -> s.x() == 860.5 && s.z() == 860.5).findFirst().orElseThrow().sound());

        level.setSignal(lever, false);
        // 25 ticks outlasts the 20-tick delay, so anything a falling edge had scheduled would have
        // shown by now.
        ticks(25);
        assertTrue(open(lower), "losing power does not close it");
        level.setSignal(lever, true);
        ticks(20);
        assertFalse(open(lower) || open(upper), "the next pulse closes it");
        host.leave("DoorKnocker");
    }

    @Test
    void theTrapdoorTogglesOnEachRisingEdgeOnly() {
        // The second signal comes from the west while the one below still holds, so the block is
        // already powered when it arrives and there is no new rising edge.
        BlockPos pos = new BlockPos(864, 100, 860), lever = pos.m_7495_();
        level.m_7731_(pos, ExampleMod.RUSTY_IRON_TRAPDOOR.get().m_49966_(), 3);
        level.setSignal(lever, true);
        ticks(20);
        assertTrue(level.m_8055_(pos).m_61143_(TrapDoorBlock.f_57514_));
        level.setSignal(pos.m_121945_(Direction.WEST), true);
        ticks(20);
        assertTrue(level.m_8055_(pos).m_61143_(TrapDoorBlock.f_57514_), "steady power does not toggle it again");
    }
}
