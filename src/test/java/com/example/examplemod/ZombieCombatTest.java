/*
 * Checks how zombie, skeleton and husk players take damage, heal and are targeted, and how the
 * mobs they tame choose targets. Every player stands at x 380.5 and every mob at 382.5, both at z
 * 300.5. Damage is measured with lostTo and targeting by setting a target and reading it back.
 * Enderman anger and projectile hits are checked by whether posting the Forge event returns
 * cancelled, and Config switches are reset after each test.
 */
package com.example.examplemod;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.EnderManAngerEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

// Z3 and Z4: hurt, heal and targeting rules for zombie and skeleton players.
class ZombieCombatTest {
    private final Host host = TestHost.get();
    private final ServerLevel level = host.server().m_129783_();

    @AfterEach
    void reset() {
        Config.resetDefaults();
    }

    private ServerPlayer player(String name, String command) {
        return TestHost.player(name, command, 380.5, 300.5);
    }

    private <T extends Mob> T spawn(EntityType<T> type) {
        T mob = type.m_20615_(level);
        mob.m_6034_(382.5, 64, 300.5);
        level.m_7967_(mob);
        return mob;
    }

    /**
     * Refills to the m_21233_ value before the hit and subtracts what is left afterwards, so each
     * call measures one hit from the same start. For example, a 4-point hit scaled down to 3
     * returns 3.
     */
    private static float lostTo(ServerPlayer player, DamageSource source, float amount) {
        player.m_21153_(player.m_21233_());
        player.m_6469_(source, amount);
        return player.m_21233_() - player.m_21223_();
    }

    @Test
    void rottingZombiePlayerTakesScaledMeleeAndProjectileDamage() {
        ServerPlayer rotting = player("Rotten", "zombie @ rotting");
        Zombie zombie = spawn(EntityType.ZOMBIE);
        // A 4-point melee hit costs a rotting player 3 and a thrown one costs 5, so melee is cut
        // by a quarter and projectiles are raised by a quarter. With stage modifiers off, the same
        // melee hit costs the full 4.
        assertEquals(3.0F, lostTo(rotting, new DamageSource(DamageTypes.GENERIC, zombie), 4.0F), 1e-4);
        assertEquals(5.0F, lostTo(rotting, new DamageSource(DamageTypes.THROWN, null, zombie), 4.0F), 1e-4);
        Config.zombieStageModifiers = false;
        assertEquals(4.0F, lostTo(rotting, new DamageSource(DamageTypes.GENERIC, zombie), 4.0F), 1e-4);
    }

    @Test
    void boneStageHealsOnlyByItsOwnMeansAndCalmsEndermen() {
        ServerPlayer bones = player("Calcium", "skeleton @ skeleton");
        bones.m_21153_(10.0F);
        bones.m_5634_(4.0F);
        // Set to 10 and then offered 4 through m_5634_, the skeleton player must stay at 10.
        assertEquals(10.0F, bones.m_21223_());
        EnderMan enderman = spawn(EntityType.ENDERMAN);
        // post returns true when a handler cancels the event, so anger at a skeleton player is
        // cancelled and anger at a player who ran no command is not.
        assertTrue(MinecraftForge.EVENT_BUS.post(new EnderManAngerEvent(enderman, bones)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new EnderManAngerEvent(enderman, player("Fleshy", null))));
    }

    @Test
    void snowballOnlyKnocksAZombiePlayerBack() {
        ServerPlayer zombie = player("Snowed", "zombie @ fresh");
        Snowball snowball = new Snowball(EntityType.SNOWBALL, level);
        snowball.m_6034_(381.5, 65, 300.5);
        // A snowball one block off in x, with no owner, must do no damage, yet the first
        // component, f_82479_, of the player's m_20184_ must become non-zero.
        assertEquals(0.0F, lostTo(zombie, zombie.m_269291_().m_269390_(snowball, null), 1.0F));
        assertNotEquals(0.0, zombie.m_20184_().f_82479_);
    }

    @Test
    void zombieIgnoresAZombiePlayerUntilHitByIt() {
        ServerPlayer bones = player("Ignored", "skeleton @ skeleton");
        ServerPlayer fresh = player("Kin", "zombie @ fresh");
        Zombie zombie = spawn(EntityType.ZOMBIE);
        // A zombie refuses to take either a fresh zombie player or a skeleton player as target.
        // Only a real hit from the skeleton player makes it accept one.
        zombie.m_6710_(fresh);
        assertNull(zombie.m_5448_());
        zombie.m_6710_(bones);
        assertNull(zombie.m_5448_());
        zombie.m_6469_(new DamageSource(DamageTypes.GENERIC, bones), 1.0F);
        assertSame(bones, zombie.m_5448_());
    }

    @Test
    void hostileMobsIgnoreZombiePlayersOnlyWhileConfigured() {
        ServerPlayer zombie = player("Unseen", "zombie @ fresh");
        Spider spider = spawn(EntityType.f_20479_);
        // The targeting check follows hostileMobsIgnoreZombiePlayers at the moment of the call,
        // with no tick in between.
        spider.m_6710_(zombie);
        assertNull(spider.m_5448_());
        Config.hostileMobsIgnoreZombiePlayers = false;
        spider.m_6710_(zombie);
        assertSame(zombie, spider.m_5448_());
    }

    @Test
    void skeletonsSpareSkeletonPlayersEvenWhenHit() {
        ServerPlayer bones = player("Brother", "skeleton @ skeleton");
        Skeleton skeleton = spawn(EntityType.SKELETON);
        // The hit comes first, so the spare must hold even after the skeleton player hurts the
        // skeleton, while a plain player can still be set as target.
        skeleton.m_6469_(new DamageSource(DamageTypes.GENERIC, bones), 1.0F);
        skeleton.m_6710_(bones);
        assertNull(skeleton.m_5448_());
        ServerPlayer human = player("Stranger", null);
        skeleton.m_6710_(human);
        assertSame(human, skeleton.m_5448_());
    }

    @Test
    void tamedMobsSpareTheirOwnerAndItsArrowsMissAllies() {
        ServerPlayer owner = player("Commander", "zombie @ old");
        ServerPlayer stranger = player("Bystander", null);
        Zombie tamed = spawn(EntityType.ZOMBIE);
        tamed.getPersistentData().m_128379_("UndeadTamed", true);
        tamed.getPersistentData().m_128362_("UndeadOwner", owner.m_20148_());
        // The tamed zombie refuses both its owner and the stranger until the owner hurts the
        // stranger. After that the same stranger is accepted.
        tamed.m_6710_(owner);
        assertNull(tamed.m_5448_());
        tamed.m_6710_(stranger);
        assertNull(tamed.m_5448_());
        stranger.m_6469_(new DamageSource(DamageTypes.GENERIC, owner), 1.0F);
        tamed.m_6710_(stranger);
        assertSame(stranger, tamed.m_5448_());

        Snowball shot = new Snowball(EntityType.SNOWBALL, level);
        // The snowball gets the tamed zombie as owner through m_5602_. Its impact on the owner is
        // cancelled, and its impact on the now hostile stranger is not.
        shot.m_5602_(tamed);
        assertTrue(MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(shot, new EntityHitResult(owner))));
        assertFalse(MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(shot, new EntityHitResult(stranger))));
    }

    @Test
    void huskPlayerHitCausesHunger() {
        ServerPlayer husk = player("Sandy", "husk @ fresh");
        Zombie victim = spawn(EntityType.ZOMBIE);
        victim.m_6469_(new DamageSource(DamageTypes.GENERIC, husk), 1.0F);
        // A hit from a husk player must leave the victim with the MobEffects.f_19612_ effect.
        assertTrue(victim.m_21023_(MobEffects.f_19612_));
    }
}
