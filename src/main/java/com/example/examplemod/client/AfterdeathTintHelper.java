/*
 * Works out which colour overlay to draw for a client player and computes block colours for
 * infected block variants. getTargetTint picks an alpha and enable flags from ClientConfig
 * according to the render context. It then checks the player's cached zombie state before their
 * infection level, so a zombie player's stage colour always wins over the infection green.
 * getBlockColor sorts the original block into grass, foliage, water or other. For the first three
 * it multiplies a biome-derived base colour by INFECTED_TINT through multiplyColors.
 */
package com.example.examplemod.client;

import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.ClientConfig;

import net.minecraft.client.player.AbstractClientPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * Central helper for infection-based fullscreen/hand tints (client-only).
 */
public final class AfterdeathTintHelper {
	/**
	 * Packed RGB with no alpha byte; it multiplies biome colours and is returned unchanged for
	 * non-biome blocks.
	 */
	public static final int INFECTED_TINT = 0x557A46;

	private AfterdeathTintHelper() {
	}

	/**
	 * Chooses which config alpha percentage and which enable flags getTargetTint reads.
	 */
	public enum TintContext {
		PLAYER_MODEL,
		FULLSCREEN,
		HAND
	}

	/**
	 * Channels are floats from 0 to 1; NONE has zero alpha and is what every early exit returns.
	 */
	public record Tint(float red, float green, float blue, float alpha) {
		public static final Tint NONE = new Tint(0f, 0f, 0f, 0f);
	}

	/**
	 * Resolve the tint that should be applied for the given player and context.
	 */
	public static Tint getTargetTint(AbstractClientPlayer player, TintContext context) {
		// Determine base alpha from config based on context
		float alphaScale = switch (context) {
			// Converts a config percentage to a fraction, e.g. 40 becomes 0.4; nothing clamps
			// out-of-range percentages.
			case PLAYER_MODEL -> ClientConfig.zombieOverlayAlphaPercent / 100.0f;
			case FULLSCREEN -> ClientConfig.fullscreenTintAlphaPercent / 100.0f;
			case HAND -> ClientConfig.firstPersonHandAlphaPercent / 100.0f;
		};
		
		// Check if corresponding overlay is enabled
		boolean overlaysEnabled = switch (context) {
			// For HAND the overlay flag and the infection flag below read the same config field,
			// so one setting turns both kinds of hand tint on or off.
			case PLAYER_MODEL, FULLSCREEN -> ClientConfig.showZombieOverlay;
			case HAND -> ClientConfig.showFirstPersonHandOverlay;
		};
		
		boolean infectionEnabled = switch (context) {
			case PLAYER_MODEL, FULLSCREEN -> ClientConfig.showInfectionOverlay;
			case HAND -> ClientConfig.showFirstPersonHandOverlay;
		};

		// Zombie state is checked first; a zombie player returns from this branch and never
		// reaches the infection tint.
		if (ClientPlayerStateCache.isZombie(player.m_20148_())) {
			if (!overlaysEnabled) return Tint.NONE; // Zombie overlay disabled

			// Return zombie stage tints with config alpha
			AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
			// A zombie entry with no cached stage yields no tint rather than a default colour.
			if (stage == null) return Tint.NONE;

				// Skip tinting for skeletons when skeleton player models are enabled and context is player model or hand
				if ((stage == AfterdeathStage.ZombieStage.SKELETON || stage == AfterdeathStage.ZombieStage.BOGGED || stage == AfterdeathStage.ZombieStage.PARCHED || stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) &&
				ClientConfig.showSkeletonPlayerModel &&
				(context == TintContext.PLAYER_MODEL || context == TintContext.HAND)) {
				// FULLSCREEN is not in this condition, so skeleton-type stages still tint the
				// screen when skeleton models are on.
				return Tint.NONE;
			}

			// This switch expression has no default, so Java requires a case for every
			// ZombieStage. The rotting, old, bloated and mummified stages halve the alpha, e.g. a
			// 40% setting gives 0.2.
			return switch (stage) {
				case FRESH_ZOMBIE -> new Tint(0.2f, 0.95f, 0.2f, alphaScale);
				case ROTTING_ZOMBIE -> new Tint(0.42f, 0.74f, 0.1f, alphaScale * 0.5f);
				case OLD_ZOMBIE -> new Tint(0.04f, 0.26f, 0.09f, alphaScale * 0.5f);
				case FRESH_DROWNED -> new Tint(0.561f, 0.945f, 0.847f, alphaScale);
				case ROTTING_DROWNED -> new Tint(0.514f, 0.914f, 0.737f, alphaScale * 0.5f);
				case BLOATED_DROWNED -> new Tint(0.451f, 0.898f, 0.596f, alphaScale * 0.5f);
				case FRESH_HUSK -> new Tint(0.792f, 0.729f, 0.596f, alphaScale);
				case ROTTING_HUSK -> new Tint(0.729f, 0.671f, 0.541f, alphaScale * 0.5f);
				case MUMMIFIED_HUSK -> new Tint(0.659f, 0.608f, 0.494f, alphaScale * 0.5f);
				case BOGGED -> new Tint(0.686f, 0.729f, 0.557f, alphaScale);
				case PARCHED -> new Tint(0.792f, 0.729f, 0.596f, alphaScale);
				case SKELETON -> new Tint(0.72f, 0.72f, 0.72f, alphaScale);
				case WITHER_SKELETON -> new Tint(0.17f, 0.17f, 0.17f, alphaScale);
			};
		}

		int infection = ClientPlayerStateCache.getInfection(player.m_20148_());
		if (!infectionEnabled) return Tint.NONE; // Infection overlay disabled
		// Zero or negative infection returns before the stage lookup, so only positive levels are
		// mapped.
		if (infection <= 0) return Tint.NONE;

		// Return infection tint with config alpha
		AfterdeathStage.InfectionStage stage = AfterdeathStage.infectionStage(infection);
		
		float greenValue = 0.95f; // Always use the standard infection green
		
		// All three active stages give the same colour and alpha, so the stage only separates NONE
		// from tinted. NONE still yields no tint if infectionStage maps a positive level to it.
		return switch (stage) {
			case NONE -> Tint.NONE;
			case STAGE_I -> new Tint(0.2f, greenValue, 0.2f, alphaScale);
			case STAGE_II -> new Tint(0.2f, greenValue, 0.2f, alphaScale);
			case STAGE_III -> new Tint(0.2f, greenValue, 0.2f, alphaScale);
		};
	}

	/**
	 * Block color for the infected variant of the given original block, combining biome colors with the infected tint.
	 */
	public static int getBlockColor(net.minecraft.world.level.block.Block originalBlock, net.minecraft.world.level.block.state.BlockState state, 
	                               @Nullable net.minecraft.world.level.BlockAndTintGetter level, @Nullable net.minecraft.core.BlockPos pos, int tintIndex) {
		// Only tint layer 0 is coloured; every other layer gets -1.
		if (tintIndex != 0) {
			return -1;
		}
		
		// Determine which biome color to use based on the original block type
		if (isGrassTinted(originalBlock)) {
			// Without both a level and a position, a fixed GrassColor value is used instead of a
			// biome lookup.
			int biomeColor = (level != null && pos != null) 
				? net.minecraft.client.renderer.BiomeColors.m_108793_(level, pos)
				: net.minecraft.world.level.GrassColor.m_46415_(0.5, 1.0);
			return multiplyColors(biomeColor, INFECTED_TINT);
		} else if (isFoliageTinted(originalBlock)) {
			int biomeColor;
			// These two blocks get fixed FoliageColor values even when a level and position exist;
			// they are tested before the biome lookup.
			if (originalBlock == net.minecraft.world.level.block.Blocks.f_50051_) {
				biomeColor = net.minecraft.world.level.FoliageColor.m_46106_();
			} else if (originalBlock == net.minecraft.world.level.block.Blocks.f_50052_) {
				biomeColor = net.minecraft.world.level.FoliageColor.m_46112_();
			} else {
				biomeColor = (level != null && pos != null)
					? net.minecraft.client.renderer.BiomeColors.m_108804_(level, pos)
					: net.minecraft.world.level.FoliageColor.m_46113_();
			}
			return multiplyColors(biomeColor, INFECTED_TINT);
		} else if (isWaterTinted(originalBlock)) {
			// Without a level and position, a fixed constant replaces the biome water colour.
			int waterColor = (level != null && pos != null)
				? net.minecraft.client.renderer.BiomeColors.m_108811_(level, pos)
				: 0x3f76e4;
			return multiplyColors(waterColor, INFECTED_TINT);
		} else {
			// For non-biome dependent blocks, just return the infected tint color
			return INFECTED_TINT;
		}
	}
	
	/**
	 * Uses the same three tests as getBlockColor, so it is true exactly when tint layer 0
	 * multiplies a biome colour instead of returning INFECTED_TINT.
	 */
	public static boolean isBiomeColorDependent(net.minecraft.world.level.block.Block originalBlock) {
		return isGrassTinted(originalBlock) || isFoliageTinted(originalBlock) || isWaterTinted(originalBlock);
	}
	
	private static boolean isGrassTinted(net.minecraft.world.level.block.Block block) {
		return block == net.minecraft.world.level.block.Blocks.f_50440_ ||
		       block == net.minecraft.world.level.block.Blocks.f_50034_ ||
		       block == net.minecraft.world.level.block.Blocks.f_50359_ ||
		       block == net.minecraft.world.level.block.Blocks.f_50035_ ||
		       block == net.minecraft.world.level.block.Blocks.f_50360_ ||
		       block == net.minecraft.world.level.block.Blocks.f_50231_ ||
		       block == net.minecraft.world.level.block.Blocks.f_50130_;
	}
	
	private static boolean isFoliageTinted(net.minecraft.world.level.block.Block block) {
		// The instanceof test matches LeavesBlock and any subclass; the other entries match by
		// identity.
		return block instanceof net.minecraft.world.level.block.LeavesBlock ||
		       block == net.minecraft.world.level.block.Blocks.f_50050_ ||
		       block == net.minecraft.world.level.block.Blocks.f_50051_ ||
		       block == net.minecraft.world.level.block.Blocks.f_50052_ ||
		       block == net.minecraft.world.level.block.Blocks.f_50053_ ||
		       block == net.minecraft.world.level.block.Blocks.f_50054_ ||
		       block == net.minecraft.world.level.block.Blocks.f_50055_ ||
		       block == net.minecraft.world.level.block.Blocks.f_220838_ ||
		       block == net.minecraft.world.level.block.Blocks.f_50191_;
	}
	
	private static boolean isWaterTinted(net.minecraft.world.level.block.Block block) {
		return block == net.minecraft.world.level.block.Blocks.f_49990_ ||
		       block == net.minecraft.world.level.block.Blocks.f_50196_;
	}

	/**
	 * Multiply two RGB colors together (using the color1 brightness and color2 tint).
	 */
	public static int multiplyColors(int color1, int color2) {
		// Only the low 24 bits are read, so any alpha byte in either input is dropped and the
		// result's top byte is zero.
		int r1 = (color1 >> 16) & 0xFF;
		int g1 = (color1 >> 8) & 0xFF;
		int b1 = color1 & 0xFF;

		int r2 = (color2 >> 16) & 0xFF;
		int g2 = (color2 >> 8) & 0xFF;
		int b2 = color2 & 0xFF;

		// Multiply colors: result = color1 * color2 / 255
		int r = (r1 * r2) / 255;
		int g = (g1 * g2) / 255;
		int b = (b1 * b2) / 255;

		// Integer division truncates each channel, e.g. 0xFF8000 times 0x808080 gives r =
		// 255*128/255 = 128, g = 128*128/255 = 64, b = 0, so 0x804000.
		return (r << 16) | (g << 8) | b;
	}
}
