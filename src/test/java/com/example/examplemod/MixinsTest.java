/*
 * Checks behaviour that the mod's mixins add to game classes in the shared host level. These
 * include a zombie player's mob type, the air supply of drowned and zombie players under water,
 * infected water counting as water, stage step sounds, the skeleton hitbox and eye height,
 * steering a ridden spider, and mob targeting. Players are made with TestHost.player from a name
 * and a stage command. Each test places its blocks and mobs at its own coordinates so the shared
 * level does not mix them.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

import static com.example.examplemod.TestHost.player;
import static org.junit.jupiter.api.Assertions.*;

// The mixins act only as woven into the stand-in by the real Mixin library (see WeaveBeforeTests).
class MixinsTest {
    private final Host host = TestHost.get();
    private final ServerLevel level = host.server().m_129783_();

    @Test
    void zombiePlayersAreUndead() {
        // m_6336_ reports MobType.f_21641_ for a zombie-stage player and some other type for a
        // human.
        assertSame(MobType.f_21641_, player("Undead", "zombie @ fresh").m_6336_());
        assertNotSame(MobType.f_21641_, player("Alive", null).m_6336_());
    }

    @Test
    void drownedBreatheUnderWaterAndFreshZombiesDoNot() {
        ServerPlayer drowned = player("Diver", "drowned @ fresh");
        ServerPlayer zombie = player("Sinker", "zombie @ fresh");
        // Each player gets its own three-block column of f_49990_ (y 64 to 66 at z -20): the
        // drowned at x 9, the zombie at x 10. Each stands at the base, fully covered.
        for (ServerPlayer p : new ServerPlayer[] {drowned, zombie}) {
            int x = p == drowned ? 9 : 10;
            for (int y = 64; y < 67; y++) {
                level.m_7731_(new BlockPos(x, y, -20), Blocks.f_49990_.m_49966_(), 3);
            }
            p.m_6034_(x + 0.5, 64, -19.5);
        }
        // Only the zombie's starting value is kept. The drowned is instead compared with its
        // maximum m_6062_, so it must stay full for all ten ticks.
        int air = zombie.m_20146_();
        for (int i = 0; i < 10; i++) {
            host.tick();
        }
        assertEquals(drowned.m_6062_(), drowned.m_20146_());
        assertTrue(zombie.m_20146_() < air);
    }

    @Test
    void infectedWaterCountsAsWater() {
        Zombie zombie = EntityType.ZOMBIE.m_20615_(level);
        zombie.m_6034_(-20.5, 64, -20.5);
        level.m_7967_(zombie);
        // Before any block is placed m_20069_ is false. One infected water block at y 64 makes it
        // true but leaves m_5842_ false, and a second at y 65 makes m_5842_ true.
        assertFalse(zombie.m_20069_());
        level.m_7731_(new BlockPos(-21, 64, -21), ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_(), 3);
        assertTrue(zombie.m_20069_());
        assertFalse(zombie.m_5842_(), "only the feet are in it");
        level.m_7731_(new BlockPos(-21, 65, -21), ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_(), 3);
        assertTrue(zombie.m_5842_());
    }

    @Test
    void stageStepSounds() {
        ServerPlayer player = player("Stepper", "zombie @ fresh");
        // Setting m_6853_ and a forward input of 1 before the tick gives the player a step to
        // take.
        player.m_6853_(true);
        player.f_20902_ = 1.0F;
        // The recorded sounds are cleared before each tick, so only that tick's sounds are
        // searched. The console command between the two ticks moves the player to the bogged
        // stage.
        level.sounds.clear();
        host.tick();
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12614_));
        host.command(host.server().m_129893_(), "skeleton Stepper bogged");
        level.sounds.clear();
        host.tick();
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == ExampleMod.BOGGED_STEP.get()));
    }

    @Test
    void skeletonStageHitboxAndEyes() {
        ServerPlayer skeleton = player("Bones", "skeleton @ skeleton");
        // The standing hitbox of a skeleton stage is expected at 0.6 by 1.99, and its eye height
        // must differ from a human's.
        EntityDimensions size = skeleton.m_6972_(Pose.STANDING);
        assertEquals(0.6F, size.f_20377_);
        assertEquals(1.99F, size.f_20378_);
        assertNotEquals(player("Flesh", null).m_20192_(), skeleton.m_20192_());
    }

    @Test
    void boneStageRiderSteersASpider() {
        ServerPlayer rider = player("Rider", "skeleton @ skeleton");
        Spider spider = EntityType.f_20479_.m_20615_(level);
        spider.m_6034_(-10.5, 64, 10.5);
        level.m_7967_(spider);
        // Once the rider mounts, the spider's m_6688_ must return the rider. A forward input of 1
        // and one direct m_8119_ call on the spider then have to move its z.
        rider.m_20329_(spider);
        assertSame(rider, spider.m_6688_());
        rider.f_20902_ = 1.0F;
        double z = spider.m_20189_();
        spider.m_8119_();
        assertNotEquals(z, spider.m_20189_());
    }

    @Test
    void ignoredZombiePlayerCannotBeAttackedAndAxolotlsHuntDrowned() {
        ServerPlayer zombiePlayer = player("Friend", "zombie @ fresh");
        Zombie zombie = EntityType.ZOMBIE.m_20615_(level);
        // The zombie is put at the zombie player's x and z so that proximity plays no part in the
        // refusal m_6779_ reports.
        zombie.m_6034_(zombiePlayer.m_20185_(), 64, zombiePlayer.m_20189_());
        level.m_7967_(zombie);
        assertFalse(zombie.m_6779_(zombiePlayer));

        ServerPlayer drowned = player("Fishy", "drowned @ fresh");
        drowned.m_6034_(20.5, 64, 20.5);
        Axolotl axolotl = EntityType.AXOLOTL.m_20615_(level);
        axolotl.m_6034_(22.5, 64, 20.5);
        level.m_7967_(axolotl);
        // The option is set before the axolotl's single m_8119_. The drowned player two blocks
        // away in x is then expected as its m_5448_ target.
        Config.axolotlsAttackDrownedPlayers = true;
        axolotl.m_8119_();
        assertSame(drowned, axolotl.m_5448_());
    }
}
