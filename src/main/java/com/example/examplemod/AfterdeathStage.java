/*
 * Works out a player's undead form and infection tier from stored player data and Config timings.
 * zombieStage(Player) reads the zombie age, UndeadType and IsWitherSkeleton from
 * AfterdeathPlayerData and passes them to the overload that takes plain values. The boolean stage
 * checks and hasInfiniteBoneArrows are built on that overload's result. Each ClientSafe variant
 * branches on player.m_9236_().m_5776_(). One branch reads ClientPlayerStateCache through
 * DistExecutor on the CLIENT dist, and the other recomputes from AfterdeathPlayerData.
 */
package com.example.examplemod;

import com.example.examplemod.client.ClientPlayerStateCache;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public final class AfterdeathStage
{
	/**
	 * Each constant keeps its translation key, and displayName hands that key to
	 * Component.m_237115_. SKELETON, BOGGED, PARCHED and WITHER_SKELETON are the constants the
	 * bone-stage checks below group together.
	 */
	public enum ZombieStage
	{
		FRESH_ZOMBIE("effect.afterdeath.fresh_zombie"),
		ROTTING_ZOMBIE("effect.afterdeath.rotting_zombie"),
		OLD_ZOMBIE("effect.afterdeath.old_zombie"),
		FRESH_DROWNED("effect.afterdeath.fresh_drowned"),
		ROTTING_DROWNED("effect.afterdeath.rotting_drowned"),
		BLOATED_DROWNED("effect.afterdeath.bloated_drowned"),
		FRESH_HUSK("effect.afterdeath.fresh_husk"),
		ROTTING_HUSK("effect.afterdeath.rotting_husk"),
		MUMMIFIED_HUSK("effect.afterdeath.mummified_husk"),
		SKELETON("effect.afterdeath.skeleton"),
		BOGGED("effect.afterdeath.bogged"),
		PARCHED("effect.afterdeath.parched"),
		WITHER_SKELETON("effect.afterdeath.wither_skeleton");

		private final String translationKey;

		ZombieStage(String translationKey)
		{
			this.translationKey = translationKey;
		}

		public Component displayName()
		{
			return Component.m_237115_(translationKey);
		}
	}

	/**
	 * Tiers are ordered by infection amount; active() is true for every tier except NONE.
	 */
	public enum InfectionStage
	{
		NONE("effect.afterdeath.none"),
		STAGE_I("effect.afterdeath.infection_i"),
		STAGE_II("effect.afterdeath.infection_ii"),
		STAGE_III("effect.afterdeath.infection_iii");

		private final String translationKey;

		InfectionStage(String translationKey)
		{
			this.translationKey = translationKey;
		}

		public boolean active()
		{
			return this != NONE;
		}

		public Component displayName()
		{
			return Component.m_237115_(translationKey);
		}
	}

	/**
	 * 30 * 20 * 60 is 36000 ticks, which is 30 minutes at 20 ticks a second. The 60L operand makes
	 * the product a long.
	 */
	public static final long SKELETON_STAGE_DELAY_TICKS = 30 * 20 * 60L;
	/**
	 * This delay is added on top of the skeleton start, so the wither skeleton start is the
	 * rotting threshold plus 72000 ticks.
	 */
	public static final long WITHER_SKELETON_STAGE_DELAY_TICKS = 30 * 20 * 60L;

	private AfterdeathStage()
	{
	}

	/**
	 * Checks run from the highest tier down. For example, 0 and any negative value give NONE, 1 to
	 * 100 give STAGE_I, 101 to 200 give STAGE_II, and 201 or more give STAGE_III.
	 */
	public static InfectionStage infectionStage(int infection)
	{
		if (infection >= 201)
			return InfectionStage.STAGE_III;
		if (infection >= 101)
			return InfectionStage.STAGE_II;
		if (infection > 0)
			return InfectionStage.STAGE_I;
		return InfectionStage.NONE;
	}

	public static ZombieStage zombieStage(Player player)
	{
		// A non-zombie gets null, so every equality check built on this method reads false for a
		// living player.
		if (!AfterdeathPlayerData.isZombie(player))
			return null;

		long age = AfterdeathPlayerData.getZombieAgeTicks(player);
		String type = AfterdeathPlayerData.get(player).m_128461_("UndeadType");
		// An empty UndeadType is treated as a plain zombie. Any other unrecognised type also ends
		// in the zombie branch of the overload.
		if (type.isEmpty())
		{
			type = "zombie";
		}
		boolean isWither = AfterdeathPlayerData.get(player).m_128471_("IsWitherSkeleton");
		return zombieStage(age, type, isWither);
	}

	public static ZombieStage zombieStageClientSafe(Player player)
	{
		// When this level check is true, the stage comes from ClientPlayerStateCache instead of
		// being recomputed from player data.
		if (player.m_9236_().m_5776_())
		{
			return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> ClientPlayerStateCache.getZombieStage(player.m_20148_()));
		}
		return zombieStage(player);
	}

	public static ZombieStage zombieStage(long ageTicks, String type, boolean isWither)
	{
		// The wither flag overrides both age and type.
		if (isWither)
			return ZombieStage.WITHER_SKELETON;

		// Both thresholds are absolute ages converted from seconds to ticks. For example, 600 and
		// 1200 seconds give 12000 and 24000, so age 15000 falls in the rotting stage.
		long freshTicks = Config.zombieFreshStageSeconds * 20L;
		long rottingTicks = Config.zombieRottingStageSeconds * 20L;
		long skeletonTicks = skeletonStageStartTicks();
		// The skeleton test is made before the age thresholds, so it wins whenever it applies.
		// With rotting at 24000 ticks, it starts at age 60000.
		boolean isSkeleton = Config.enableSkeletonStages && ageTicks >= skeletonTicks;

		if ("drowned".equals(type))
		{
			// When the bogged option is off, a drowned falls back to the generic SKELETON instead.
			if (isSkeleton)
				return Config.enableBoggedStage ? ZombieStage.BOGGED : ZombieStage.SKELETON;
			if (ageTicks < freshTicks)
				return ZombieStage.FRESH_DROWNED;
			if (ageTicks < rottingTicks)
				return ZombieStage.ROTTING_DROWNED;
			return ZombieStage.BLOATED_DROWNED;
		}

		if ("husk".equals(type))
		{
			if (isSkeleton)
				return Config.enableParchedStage ? ZombieStage.PARCHED : ZombieStage.SKELETON;
			if (ageTicks < freshTicks)
				return ZombieStage.FRESH_HUSK;
			if (ageTicks < rottingTicks)
				return ZombieStage.ROTTING_HUSK;
			return ZombieStage.MUMMIFIED_HUSK;
		}

		// Only types other than drowned and husk reach this point.
		if (isSkeleton)
			return ZombieStage.SKELETON;

		if (ageTicks < freshTicks)
			return ZombieStage.FRESH_ZOMBIE;
		if (ageTicks < rottingTicks)
			return ZombieStage.ROTTING_ZOMBIE;
		return ZombieStage.OLD_ZOMBIE;
	}

	public static int ticksUntilNextZombieStage(Player player)
	{
		// Integer.MAX_VALUE means no timed stage change lies ahead.
		if (!AfterdeathPlayerData.isZombie(player))
			return Integer.MAX_VALUE;
		boolean isWither = AfterdeathPlayerData.get(player).m_128471_("IsWitherSkeleton");
		if (isWither)
			return Integer.MAX_VALUE;

		long age = AfterdeathPlayerData.getZombieAgeTicks(player);
		long freshTicks = Config.zombieFreshStageSeconds * 20L;
		long rottingTicks = Config.zombieRottingStageSeconds * 20L;
		long skeletonTicks = skeletonStageStartTicks();
		long remaining;
		// Only the next boundary still ahead is used. For example, age 11000 with a fresh
		// threshold of 12000 gives 1000 remaining.
		if (age < freshTicks)
		{
			remaining = freshTicks - age;
		}
		else if (age < rottingTicks)
		{
			remaining = rottingTicks - age;
		}
		else if (Config.enableSkeletonStages && age < skeletonTicks)
		{
			remaining = skeletonTicks - age;
		}
		else
		{
			return Integer.MAX_VALUE;
		}
		// The 40-tick margin makes the delay end past the boundary, not on it. Continuing the
		// example above, 1000 becomes 1040. The result never drops below 40 and is capped at
		// Integer.MAX_VALUE before the cast to int.
		return (int) Math.max(40L, Math.min(Integer.MAX_VALUE, remaining + 40L));
	}

	public static long skeletonStageStartTicks()
	{
		// The skeleton stage begins a fixed 36000 ticks after the rotting threshold, whatever the
		// fresh setting is.
		return Config.zombieRottingStageSeconds * 20L + SKELETON_STAGE_DELAY_TICKS;
	}

	public static long witherSkeletonStageStartTicks()
	{
		return skeletonStageStartTicks() + WITHER_SKELETON_STAGE_DELAY_TICKS;
	}

	public static boolean isSkeletonStage(Player player)
	{
		ZombieStage stage = zombieStage(player);
		// The wither skeleton stage is left out here; isBoneStage includes it.
		return stage == ZombieStage.SKELETON || stage == ZombieStage.BOGGED || stage == ZombieStage.PARCHED;
	}

	public static boolean isWitherSkeletonStage(Player player)
	{
		return zombieStage(player) == ZombieStage.WITHER_SKELETON;
	}

	public static boolean isBoneStage(Player player)
	{
		ZombieStage stage = zombieStage(player);
		return stage == ZombieStage.SKELETON || stage == ZombieStage.BOGGED || stage == ZombieStage.PARCHED || stage == ZombieStage.WITHER_SKELETON;
	}

	public static boolean isBoneStageClientSafe(Player player)
	{
		if (player.m_9236_().m_5776_())
		{
			// The client branch answers from the cached state, so it can differ from a fresh
			// recomputation until the cache is updated.
			return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> ClientPlayerStateCache.isBoneStage(player.m_20148_()));
		}
		return isBoneStage(player);
	}

	public static boolean isWitherSkeletonStageClientSafe(Player player)
	{
		if (player.m_9236_().m_5776_())
		{
			return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> ClientPlayerStateCache.getZombieStage(player.m_20148_()) == ZombieStage.WITHER_SKELETON);
		}
		return isWitherSkeletonStage(player);
	}

	public static boolean isSkeletonStageClientSafe(Player player)
	{
		if (player.m_9236_().m_5776_())
		{
			return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () ->
			{
				ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
				return stage == ZombieStage.SKELETON || stage == ZombieStage.BOGGED || stage == ZombieStage.PARCHED;
			});
		}
		return isSkeletonStage(player);
	}

	public static boolean hasInfiniteBoneArrows(Player player)
	{
		// For a non-zombie this returns false before any stage lookup.
		if (!AfterdeathPlayerData.isZombie(player))
			return false;

		ZombieStage stage = zombieStage(player);

		// Each bone stage has its own Config flag, so enabling one stage does not grant infinite
		// arrows to the others.
		if (stage == ZombieStage.SKELETON && Config.skeletonInfiniteArrows)
			return true;
		if (stage == ZombieStage.BOGGED && Config.boggedInfiniteArrows)
			return true;
		if (stage == ZombieStage.PARCHED && Config.parchedInfiniteArrows)
			return true;
		if (stage == ZombieStage.WITHER_SKELETON && Config.witherSkeletonInfiniteArrows)
			return true;

		return false;
	}
}
