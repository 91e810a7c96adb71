/*
 * Defines the client-side options as a Forge config spec and mirrors each option in a public
 * static field that other code reads directly. Every option has a private spec value, a mirror
 * field with the same default, and a setter. The setter clamps percentages to 0 to 100, writes and
 * saves the spec value, then updates the field. onLoad copies all spec values into the fields when
 * a config event for this SPEC arrives. resetDefaults drives every setter with its spec default.
 * Static initialisation order matters here: BUILDER comes first, then every define, and SPEC must
 * be built last.
 */
package com.example.examplemod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "afterdeath", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientConfig
{
	private ClientConfig()
	{
	}

	/**
	 * All option definitions go through this single builder, and SPEC snapshots it when build()
	 * runs further down.
	 */
	private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

	/**
	 * Each define records the file comment, the key name and the default value that getDefault
	 * later returns.
	 */
	private static final ForgeConfigSpec.BooleanValue USE_VANILLA_ZOMBIE_SKINS = BUILDER
			.comment("Use vanilla Minecraft zombie/husk/drowned skins instead of player skins.")
			.define("useVanillaZombieSkins", true);

	private static final ForgeConfigSpec.BooleanValue SHOW_ZOMBIE_OVERLAY = BUILDER
			.comment("Render a green overlay on zombie players.")
			.define("showZombieOverlay", true);

	/**
	 * The 0 to 100 bounds here are the same range the alpha setters clamp to, so a setter never
	 * stores a value the spec rejects.
	 */
	private static final ForgeConfigSpec.IntValue ZOMBIE_OVERLAY_ALPHA_PERCENT = BUILDER
			.comment("Green zombie-player overlay alpha, in percent.")
			.defineInRange("zombieOverlayAlphaPercent", 75, 0, 100);

	private static final ForgeConfigSpec.BooleanValue SHOW_INFECTION_OVERLAY = BUILDER
			.comment("Render a weaker tint overlay on infected living players.")
			.define("showInfectionOverlay", true);

	private static final ForgeConfigSpec.IntValue FULLSCREEN_TINT_ALPHA_PERCENT = BUILDER
			.comment("Fullscreen local tint alpha for infection/zombie, in percent.")
			.defineInRange("fullscreenTintAlphaPercent", 30, 0, 100);

	private static final ForgeConfigSpec.BooleanValue SHOW_FIRST_PERSON_HAND_OVERLAY = BUILDER
			.comment("Tint the local first-person arm when infected or zombified.")
			.define("showFirstPersonHandOverlay", true);

	private static final ForgeConfigSpec.IntValue FIRST_PERSON_HAND_ALPHA_PERCENT = BUILDER
			.comment("First-person hand tint alpha, in percent.")
			.defineInRange("firstPersonHandAlphaPercent", 70, 0, 100);

	private static final ForgeConfigSpec.BooleanValue SHOW_HUD_STATE_INDICATORS = BUILDER
			.comment("Show a small HUD state indicator for infection and zombie stage.")
			.define("showHudStateIndicators", true);

	private static final ForgeConfigSpec.BooleanValue SHOW_CUSTOM_FOOD_BAR = BUILDER
			.comment("Render a rotten food bar for infected and zombie players.")
			.define("showCustomFoodBar", true);

	private static final ForgeConfigSpec.BooleanValue ZOMBIE_PLAYER_ARM_POSE = BUILDER
			.comment("Render empty-handed zombie players with zombie-like arms.")
			.define("zombiePlayerArmPose", true);

	private static final ForgeConfigSpec.BooleanValue PLAY_HEARTBEAT_SOUND = BUILDER
			.comment("Play an ambient heartbeat sound when infected or zombified.")
			.define("playHeartbeatSound", true);

	private static final ForgeConfigSpec.BooleanValue ENABLE_TRANSFORMATION_PARTICLES = BUILDER
			.comment("Spawn particles when transforming into a zombie, curing, or changing stages.")
			.define("enableTransformationParticles", true);

	private static final ForgeConfigSpec.BooleanValue SHOW_CUSTOM_HEARTS = BUILDER
			.comment("Render custom (infected/wither) hearts instead of normal hearts when zombie/infected/wither.")
			.define("showCustomHearts", true);

	private static final ForgeConfigSpec.BooleanValue SHOW_SKELETON_PLAYER_MODEL = BUILDER
			.comment("Render Skeleton and Wither Skeleton player stages with skeleton models.")
			.define("showSkeletonPlayerModel", true);

	private static final ForgeConfigSpec.BooleanValue SHOW_ZOMBIE_SURGERY_OVERLAY = BUILDER
			.comment("Render transparent forms of zombie player limbs overlaying the skeleton bones during surgery.")
			.define("showZombieSurgeryOverlay", true);

	private static final ForgeConfigSpec.BooleanValue SHOW_CONVERTER_LAUNCH_DISCLAIMER = BUILDER
			.comment("Show the world converter disclaimer once per Minecraft launch.")
			.define("showConverterLaunchDisclaimer", true);

	private static final ForgeConfigSpec.BooleanValue FADE_TINT_CREATIVE_SPECTATOR = BUILDER
			.comment("Fade away the fullscreen zombified overlay tint when in creative or spectator mode.")
			.define("fadeTintCreativeSpectator", true);

	/**
	 * This line must stay after every define, because a define placed below it would not be part
	 * of the built spec.
	 */
	public static final ForgeConfigSpec SPEC = BUILDER.build();

	/**
	 * These fields start with the same defaults as the defines, so code that reads them before the
	 * load event sees the same values the config would give.
	 */
	public static boolean useVanillaZombieSkins = true;
	public static boolean showZombieOverlay = true;
	public static int zombieOverlayAlphaPercent = 75;
	public static boolean showInfectionOverlay = true;
	public static int fullscreenTintAlphaPercent = 30;
	public static boolean showFirstPersonHandOverlay = true;
	public static int firstPersonHandAlphaPercent = 70;
	public static boolean showHudStateIndicators = true;
	public static boolean showCustomFoodBar = true;
	public static boolean zombiePlayerArmPose = true;
	public static boolean playHeartbeatSound = true;
	public static boolean enableTransformationParticles = true;
	public static boolean showCustomHearts = true;
	public static boolean showSkeletonPlayerModel = true;
	public static boolean showZombieSurgeryOverlay = true;
	public static boolean showConverterLaunchDisclaimer = true;
	public static boolean fadeTintCreativeSpectator = true;

	/**
	 * Every setter follows the same order: set the spec value, save it to disk, then update the
	 * mirror field. The field therefore changes only after the spec calls return without throwing.
	 */
	public static void setUseVanillaZombieSkins(boolean value)
	{
		USE_VANILLA_ZOMBIE_SKINS.set(value);
		USE_VANILLA_ZOMBIE_SKINS.save();
		useVanillaZombieSkins = value;
	}

	public static void setShowZombieOverlay(boolean value)
	{
		SHOW_ZOMBIE_OVERLAY.set(value);
		SHOW_ZOMBIE_OVERLAY.save();
		showZombieOverlay = value;
	}

	public static void setZombieOverlayAlphaPercent(int value)
	{
		// Clamping keeps the stored value inside the spec range. For example, 150 becomes 100 and
		// -5 becomes 0, and the clamped value, not the argument, goes into both the spec and the
		// field.
		int clamped = Math.max(0, Math.min(100, value));
		ZOMBIE_OVERLAY_ALPHA_PERCENT.set(clamped);
		ZOMBIE_OVERLAY_ALPHA_PERCENT.save();
		zombieOverlayAlphaPercent = clamped;
	}

	public static void setShowInfectionOverlay(boolean value)
	{
		SHOW_INFECTION_OVERLAY.set(value);
		SHOW_INFECTION_OVERLAY.save();
		showInfectionOverlay = value;
	}

	public static void setFullscreenTintAlphaPercent(int value)
	{
		// This setter clamps to the same 0 to 100 range as the spec definition of
		// fullscreenTintAlphaPercent.
		int clamped = Math.max(0, Math.min(100, value));
		FULLSCREEN_TINT_ALPHA_PERCENT.set(clamped);
		FULLSCREEN_TINT_ALPHA_PERCENT.save();
		fullscreenTintAlphaPercent = clamped;
	}

	public static void setShowFirstPersonHandOverlay(boolean value)
	{
		SHOW_FIRST_PERSON_HAND_OVERLAY.set(value);
		SHOW_FIRST_PERSON_HAND_OVERLAY.save();
		showFirstPersonHandOverlay = value;
	}

	public static void setFirstPersonHandAlphaPercent(int value)
	{
		// This setter also clamps to 0 to 100. For example, an input of 70 stays 70, matching the
		// default.
		int clamped = Math.max(0, Math.min(100, value));
		FIRST_PERSON_HAND_ALPHA_PERCENT.set(clamped);
		FIRST_PERSON_HAND_ALPHA_PERCENT.save();
		firstPersonHandAlphaPercent = clamped;
	}

	public static void setShowHudStateIndicators(boolean value)
	{
		SHOW_HUD_STATE_INDICATORS.set(value);
		SHOW_HUD_STATE_INDICATORS.save();
		showHudStateIndicators = value;
	}

	public static void setShowCustomFoodBar(boolean value)
	{
		SHOW_CUSTOM_FOOD_BAR.set(value);
		SHOW_CUSTOM_FOOD_BAR.save();
		showCustomFoodBar = value;
	}

	public static void setZombiePlayerArmPose(boolean value)
	{
		ZOMBIE_PLAYER_ARM_POSE.set(value);
		ZOMBIE_PLAYER_ARM_POSE.save();
		zombiePlayerArmPose = value;
	}

	public static void setPlayHeartbeatSound(boolean value)
	{
		PLAY_HEARTBEAT_SOUND.set(value);
		PLAY_HEARTBEAT_SOUND.save();
		playHeartbeatSound = value;
	}

	public static void setEnableTransformationParticles(boolean value)
	{
		ENABLE_TRANSFORMATION_PARTICLES.set(value);
		ENABLE_TRANSFORMATION_PARTICLES.save();
		enableTransformationParticles = value;
	}

	public static void setShowCustomHearts(boolean value)
	{
		SHOW_CUSTOM_HEARTS.set(value);
		SHOW_CUSTOM_HEARTS.save();
		showCustomHearts = value;
	}

	public static void setShowSkeletonPlayerModel(boolean value)
	{
		SHOW_SKELETON_PLAYER_MODEL.set(value);
		SHOW_SKELETON_PLAYER_MODEL.save();
		showSkeletonPlayerModel = value;
	}

	public static void setShowZombieSurgeryOverlay(boolean value)
	{
		SHOW_ZOMBIE_SURGERY_OVERLAY.set(value);
		SHOW_ZOMBIE_SURGERY_OVERLAY.save();
		showZombieSurgeryOverlay = value;
	}

	/**
	 * This setter saves immediately like the others, so a changed value survives the next
	 * start-up.
	 */
	public static void setShowConverterLaunchDisclaimer(boolean value)
	{
		SHOW_CONVERTER_LAUNCH_DISCLAIMER.set(value);
		SHOW_CONVERTER_LAUNCH_DISCLAIMER.save();
		showConverterLaunchDisclaimer = value;
	}

	public static void setFadeTintCreativeSpectator(boolean value)
	{
		FADE_TINT_CREATIVE_SPECTATOR.set(value);
		FADE_TINT_CREATIVE_SPECTATOR.save();
		fadeTintCreativeSpectator = value;
	}

	/**
	 * Until the spec is loaded this does nothing. Any exception from save is swallowed, so callers
	 * never see a failure from this method.
	 */
	public static void persist()
	{
		if (!SPEC.isLoaded())
		{
			return;
		}
		try
		{
			SPEC.save();
		}
		catch (Exception ignored)
		{
		}
	}

	/**
	 * This calls all 17 setters with their spec defaults. Each setter saves on its own, so a reset
	 * writes the config once per option rather than once in total, and each mirror field ends up
	 * equal to its define default.
	 */
	public static void resetDefaults()
	{
		setUseVanillaZombieSkins(USE_VANILLA_ZOMBIE_SKINS.getDefault());
		setShowZombieOverlay(SHOW_ZOMBIE_OVERLAY.getDefault());
		setZombieOverlayAlphaPercent(ZOMBIE_OVERLAY_ALPHA_PERCENT.getDefault());
		setShowInfectionOverlay(SHOW_INFECTION_OVERLAY.getDefault());
		setFullscreenTintAlphaPercent(FULLSCREEN_TINT_ALPHA_PERCENT.getDefault());
		setShowFirstPersonHandOverlay(SHOW_FIRST_PERSON_HAND_OVERLAY.getDefault());
		setFirstPersonHandAlphaPercent(FIRST_PERSON_HAND_ALPHA_PERCENT.getDefault());
		setShowHudStateIndicators(SHOW_HUD_STATE_INDICATORS.getDefault());
		setShowCustomFoodBar(SHOW_CUSTOM_FOOD_BAR.getDefault());
		setZombiePlayerArmPose(ZOMBIE_PLAYER_ARM_POSE.getDefault());
		setPlayHeartbeatSound(PLAY_HEARTBEAT_SOUND.getDefault());
		setEnableTransformationParticles(ENABLE_TRANSFORMATION_PARTICLES.getDefault());
		setShowCustomHearts(SHOW_CUSTOM_HEARTS.getDefault());
		setShowSkeletonPlayerModel(SHOW_SKELETON_PLAYER_MODEL.getDefault());
		setShowZombieSurgeryOverlay(SHOW_ZOMBIE_SURGERY_OVERLAY.getDefault());
		setShowConverterLaunchDisclaimer(SHOW_CONVERTER_LAUNCH_DISCLAIMER.getDefault());
		setFadeTintCreativeSpectator(FADE_TINT_CREATIVE_SPECTATOR.getDefault());
	}

	/**
	 * The handler takes the general ModConfigEvent type, so it runs for every config event of this
	 * mod on the mod bus, not only the first load.
	 */
	@SubscribeEvent
	static void onLoad(final ModConfigEvent event)
	{
		// Events for any other spec of the mod are ignored, so that spec's values never reach
		// these fields.
		if (event.getConfig().getSpec() != SPEC)
		{
			return;
		}

		// New options need a line here as well as a field, or the field will keep its default.
		useVanillaZombieSkins = USE_VANILLA_ZOMBIE_SKINS.get();
		// Each field gets the current spec value, which replaces anything a setter stored before a
		// config reload.
		showZombieOverlay = SHOW_ZOMBIE_OVERLAY.get();
		zombieOverlayAlphaPercent = ZOMBIE_OVERLAY_ALPHA_PERCENT.get();
		showInfectionOverlay = SHOW_INFECTION_OVERLAY.get();
		fullscreenTintAlphaPercent = FULLSCREEN_TINT_ALPHA_PERCENT.get();
		showFirstPersonHandOverlay = SHOW_FIRST_PERSON_HAND_OVERLAY.get();
		firstPersonHandAlphaPercent = FIRST_PERSON_HAND_ALPHA_PERCENT.get();
		showHudStateIndicators = SHOW_HUD_STATE_INDICATORS.get();
		showCustomFoodBar = SHOW_CUSTOM_FOOD_BAR.get();
		zombiePlayerArmPose = ZOMBIE_PLAYER_ARM_POSE.get();
		playHeartbeatSound = PLAY_HEARTBEAT_SOUND.get();
		enableTransformationParticles = ENABLE_TRANSFORMATION_PARTICLES.get();
		showCustomHearts = SHOW_CUSTOM_HEARTS.get();
		showSkeletonPlayerModel = SHOW_SKELETON_PLAYER_MODEL.get();
		showZombieSurgeryOverlay = SHOW_ZOMBIE_SURGERY_OVERLAY.get();
		showConverterLaunchDisclaimer = SHOW_CONVERTER_LAUNCH_DISCLAIMER.get();
		// After this line, every mirror field matches the loaded or reloaded file.
		fadeTintCreativeSpectator = FADE_TINT_CREATIVE_SPECTATOR.get();
	}
}
