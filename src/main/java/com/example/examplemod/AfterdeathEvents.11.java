package com.example.examplemod;

import com.example.examplemod.compat.WorldEditCompatHolder;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {
    /**
     * Per-player stage, keyed by UUID. Every transform command reseeds it with the commanded
     * stage, so later comparisons start from that stage. It uses a concurrent map because entries
     * can be written from command handlers as well as elsewhere.
     */
    private static final Map<UUID, AfterdeathStage.ZombieStage> PREVIOUS_ZOMBIE_STAGES = new ConcurrentHashMap<>();

    /**
     * Returns true when the mob should leave this undead player alone. It returns false when
     * pacifism is off, when the mob is not zombie-family, or when the stage has no matching rule.
     * Skeleton stages and null fall through to false. A mob that is retaliating against the player
     * always attacks.
     */
    private static boolean shouldZombieIgnorePlayer(Mob mob, Player target, AfterdeathStage.ZombieStage stage) {
        if (!Config.undeadFactionPacifism) return false;
        // Drowned, Husk, ZombieVillager and ZombifiedPiglin all extend Zombie, so isZombieMob is
        // also true for them. That is why the same-variant checks below also test !isDrownedMob &&
        // !isHuskMob.
        boolean isZombieMob = mob instanceof Zombie || mob instanceof ZombieVillager || mob instanceof GasZombie;
        boolean isDrownedMob = mob instanceof Drowned;
        boolean isHuskMob = mob instanceof Husk;
        boolean isZombifiedPiglin = mob instanceof ZombifiedPiglin;
        
        if (!isZombieMob && !isDrownedMob && !isHuskMob && !isZombifiedPiglin) return false;

        boolean isOldTier = (stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED || stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK);
        
        if (isOldTier) {
            // With this option, every zombie-family mob ignores an old-tier player, including
            // zombified piglins and the other variants.
            if (Config.oldTierPacificToAllZombies) return !isRetaliating(mob, target);
            // Zombified piglins pass this check because they extend Zombie, so an old zombie is
            // ignored by them too.
            if (stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE && isZombieMob && !isDrownedMob && !isHuskMob) return !isRetaliating(mob, target);
            if (stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED && isDrownedMob) return !isRetaliating(mob, target);
            if (stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK && isHuskMob) return !isRetaliating(mob, target);
            return false;
        }

        boolean isZombiePlayer = (stage == AfterdeathStage.ZombieStage.FRESH_ZOMBIE || stage == AfterdeathStage.ZombieStage.ROTTING_ZOMBIE);
        boolean isDrownedPlayer = (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED);
        boolean isHuskPlayer = (stage == AfterdeathStage.ZombieStage.FRESH_HUSK || stage == AfterdeathStage.ZombieStage.ROTTING_HUSK);

        if (isZombiePlayer) {
            // Here too a zombified piglin counts as a same-variant zombie.
            if (isZombieMob && !isDrownedMob && !isHuskMob) return !isRetaliating(mob, target);
            // Cross-variant neutrality applies only at the fresh and rotting stages. At the old
            // tier it is governed by oldTierPacificToAllZombies instead.
            if (Config.crossVariantZombiesNeutralAtFreshRotting) return !isRetaliating(mob, target);
        } else if (isDrownedPlayer) {
            if (isDrownedMob) return !isRetaliating(mob, target);
            if (Config.crossVariantZombiesNeutralAtFreshRotting) return !isRetaliating(mob, target);
        } else if (isHuskPlayer) {
            if (isHuskMob) return !isRetaliating(mob, target);
            if (Config.crossVariantZombiesNeutralAtFreshRotting) return !isRetaliating(mob, target);
        }
        return false;
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The compat commands are only registered when WorldEdit is loaded.
        if (ModList.get().isLoaded("worldedit")) {
            WorldEditCompatHolder.register(dispatcher);
        }

        dispatcher.register(Commands.m_82127_("infect")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    // Suggestions are only hints. Any other word still reaches the
                                    // handler and is rejected by its default branch.
                                    builder.suggest("stage_i");
                                    builder.suggest("stage_ii");
                                    builder.suggest("stage_iii");
                                    return builder.buildFuture();
                                })
                                .executes(context -> infectPlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )));

        dispatcher.register(Commands.m_82127_("zombie")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("fresh");
                                    builder.suggest("rotting");
                                    builder.suggest("old");
                                    return builder.buildFuture();
                                })
                                .executes(context -> zombiePlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )));

        dispatcher.register(Commands.m_82127_("drowned")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("fresh");
                                    builder.suggest("rotting");
                                    builder.suggest("bloated");
                                    return builder.buildFuture();
                                })
                                .executes(context -> drownedPlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )));

        dispatcher.register(Commands.m_82127_("husk")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("fresh");
                                    builder.suggest("rotting");
                                    builder.suggest("mummified");
                                    return builder.buildFuture();
                                })
                                .executes(context -> huskPlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )));

        dispatcher.register(Commands.m_82127_("skeleton")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("skeleton");
                                    builder.suggest("bogged");
                                    builder.suggest("parched");
                                    builder.suggest("wither_skeleton");
                                    return builder.buildFuture();
                                })
                                .executes(context -> skeletonPlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )));

        dispatcher.register(Commands.m_82127_("cure")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(context -> curePlayer(context, EntityArgument.m_91474_(context, "player")))));
    }

    private static int infectPlayer(CommandContext<CommandSourceStack> context, ServerPlayer player, String stageName) {
        int pct;
        // Stage names are compared lower-cased with Locale.ROOT, so STAGE_I works and the result
        // does not depend on the server locale.
        switch (stageName.toLowerCase(Locale.ROOT)) {
            // Infection percentages: stage_i is 50, stage_ii is 150 and stage_iii is 250. Values
            // above 100 are allowed.
            case "stage_i": pct = 50; break;
            case "stage_ii": pct = 150; break;
            case "stage_iii": pct = 250; break;
            // An unknown stage sends an error and returns 0, which reports the command as failed.
            // No state is changed.
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown infection stage: " + stageName));
                return 0;
        }
        // The zombie flag is cleared first, so an undead target becomes an infected human.
        AfterdeathPlayerData.setZombie(player, false);
        AfterdeathPlayerData.setInfection(player, pct);
        removeStateEffects(player);
        applyStateMobEffects(player);
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        context.getSource().m_288197_(() -> Component.m_237110_("commands.afterdeath.infect.success", player.m_5446_(), stageName), true);
        return 1;
    }

    private static int zombiePlayer(CommandContext<CommandSourceStack> context, ServerPlayer player, String stageName) {
        long ageTicks;
        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "fresh": ageTicks = 0L; break;
            // Rotting begins where fresh ends. For example, 300 fresh seconds × 20 ticks = an age
            // of 6000 ticks.
            case "rotting": ageTicks = Config.zombieFreshStageSeconds * 20L; break;
            // Old is entered at zombieRottingStageSeconds × 20 ticks, so 600 seconds gives 12000
            // ticks. The long multiply keeps large configs from overflowing int.
            case "old": ageTicks = Config.zombieRottingStageSeconds * 20L; break;
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown zombie stage: " + stageName));
                return 0;
        }
        AfterdeathPlayerData.setZombie(player, true);
        AfterdeathPlayerData.setUndeadType(player, "zombie");
        // Clears a wither flag left over from an earlier skeleton transform, which would otherwise
        // survive the switch back to zombie.
        AfterdeathPlayerData.get(player).m_128379_("IsWitherSkeleton", false);
        AfterdeathPlayerData.setZombieAgeTicks(player, ageTicks);
        untameSkeletonsOwnedBy(player, false, true);
        AfterdeathPlayerData.setInfection(player, 0);
        // A zombie keeps only a spawner binding in f_46428_. A binding in any other dimension is
        // dropped.
        if (AfterdeathPlayerData.hasBoundSpawner(player) && AfterdeathPlayerData.getBoundSpawnerDimension(player) != Level.f_46428_) AfterdeathPlayerData.clearBoundSpawner(player);
        // The cache must be cleared before zombieStage is read on the next line. Otherwise the
        // recorded previous stage could be the stale one from before the age was set.
        clearCachedZombieStage(player.m_20148_());
        PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
        // Old state effects are removed before the new ones are applied, so effects from the
        // previous form do not stack with the new form.
        removeStateEffects(player);
        applyStateMobEffects(player);
        // The inventory and any open container are enforced after the state flags are set, so the
        // checks see the player as a zombie.
        enforceZombieInventory(player);
        enforceZombieContainerMenu(player);
        AfterdeathPlayerData.applyTransformEffects(player, 3);
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        context.getSource().m_288197_(() -> Component.m_237110_("commands.afterdeath.zombie.success", player.m_5446_(), stageName), true);
        return 1;
    }

    private static int drownedPlayer(CommandContext<CommandSourceStack> context, ServerPlayer player, String stageName) {
        long ageTicks;
        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "fresh": ageTicks = 0L; break;
            case "rotting": ageTicks = Config.zombieFreshStageSeconds * 20L; break;
            case "bloated": ageTicks = Config.zombieRottingStageSeconds * 20L; break;
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown drowned stage: " + stageName));
                return 0;
        }
        AfterdeathPlayerData.setZombie(player, true);
        AfterdeathPlayerData.setUndeadType(player, "drowned");
        AfterdeathPlayerData.get(player).m_128379_("WasDrowned", true);
        AfterdeathPlayerData.get(player).m_128379_("IsWitherSkeleton", false);
        AfterdeathPlayerData.setZombieAgeTicks(player, ageTicks);
        untameSkeletonsOwnedBy(player, false, true);
        AfterdeathPlayerData.setInfection(player, 0);
        if (AfterdeathPlayerData.hasBoundSpawner(player) && AfterdeathPlayerData.getBoundSpawnerDimension(player) != Level.f_46428_) AfterdeathPlayerData.clearBoundSpawner(player);
        clearCachedZombieStage(player.m_20148_());
        PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
        // Drowned, husk and skeleton forms refresh the player's dimensions. The plain zombie
        // command does not.
        refreshPlayerDimensionsSafely(player);
        removeStateEffects(player);
        applyStateMobEffects(player);
        enforceZombieInventory(player);
        enforceZombieContainerMenu(player);
        AfterdeathPlayerData.applyTransformEffects(player, 3);
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        context.getSource().m_288197_(() -> Component.m_237110_("commands.afterdeath.drowned.success", player.m_5446_(), stageName), true);
        return 1;
    }

    private static int huskPlayer(CommandContext<CommandSourceStack> context, ServerPlayer player, String stageName) {
        long ageTicks;
        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "fresh": ageTicks = 0L; break;
            case "rotting": ageTicks = Config.zombieFreshStageSeconds * 20L; break;
            case "mummified": ageTicks = Config.zombieRottingStageSeconds * 20L; break;
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown husk stage: " + stageName));
                return 0;
        }
        AfterdeathPlayerData.setZombie(player, true);
        AfterdeathPlayerData.setUndeadType(player, "husk");
        AfterdeathPlayerData.get(player).m_128379_("WasHusk", true);
        AfterdeathPlayerData.get(player).m_128379_("IsWitherSkeleton", false);
        AfterdeathPlayerData.setZombieAgeTicks(player, ageTicks);
        untameSkeletonsOwnedBy(player, false, true);
        AfterdeathPlayerData.setInfection(player, 0);
        if (AfterdeathPlayerData.hasBoundSpawner(player) && AfterdeathPlayerData.getBoundSpawnerDimension(player) != Level.f_46428_) AfterdeathPlayerData.clearBoundSpawner(player);
        clearCachedZombieStage(player.m_20148_());
        PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
        refreshPlayerDimensionsSafely(player);
        removeStateEffects(player);
        applyStateMobEffects(player);
        enforceZombieInventory(player);
        enforceZombieContainerMenu(player);
        AfterdeathPlayerData.applyTransformEffects(player, 3);
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        context.getSource().m_288197_(() -> Component.m_237110_("commands.afterdeath.husk.success", player.m_5446_(), stageName), true);
        return 1;
    }

    private static int skeletonPlayer(CommandContext<CommandSourceStack> context, ServerPlayer player, String stageName) {
        // Every skeleton variant starts at the same age. Only type, the wither flag and the nether
        // time differ.
        long ageTicks = AfterdeathStage.skeletonStageStartTicks();
        String type = "zombie";
        boolean isWither = false;
        long netherTicks = 0L;

        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "skeleton": type = "zombie"; isWither = false; break;
            // WasDrowned and WasHusk are only ever set to true here. A player who was earlier made
            // bogged keeps WasDrowned after becoming parched.
            case "bogged": type = "drowned"; isWither = false; AfterdeathPlayerData.get(player).m_128379_("WasDrowned", true); break;
            case "parched": type = "husk"; isWither = false; AfterdeathPlayerData.get(player).m_128379_("WasHusk", true); break;
            // 36000 ticks is 30 minutes at 20 ticks per second.
            case "wither_skeleton": type = "zombie"; isWither = true; netherTicks = 36000L; break;
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown skeleton stage: " + stageName));
                return 0;
        }

        AfterdeathPlayerData.setZombie(player, true);
        AfterdeathPlayerData.setUndeadType(player, type);
        AfterdeathPlayerData.get(player).m_128379_("IsWitherSkeleton", isWither);
        AfterdeathPlayerData.setNetherTimeTicks(player, netherTicks);
        AfterdeathPlayerData.setZombieAgeTicks(player, ageTicks);
        // Skeleton forms untame zombies, while the zombie-family commands untame skeletons.
        untameZombiesOwnedBy(player, false, true);
        AfterdeathPlayerData.setInfection(player, 0);
        // Wither skeletons keep only a Nether spawner binding, other skeletons only an Overworld one
        if (AfterdeathPlayerData.hasBoundSpawner(player)) {
            ResourceKey<Level> boundDim = AfterdeathPlayerData.getBoundSpawnerDimension(player);
            if (isWither && boundDim != Level.f_46429_) AfterdeathPlayerData.clearBoundSpawner(player);
            else if (!isWither && boundDim != Level.f_46428_) AfterdeathPlayerData.clearBoundSpawner(player);
        }
        clearCachedZombieStage(player.m_20148_());
        PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
        refreshPlayerDimensionsSafely(player);
        removeStateEffects(player);
        applyStateMobEffects(player);
        enforceZombieInventory(player);
        enforceZombieContainerMenu(player);
        AfterdeathPlayerData.applyTransformEffects(player, 3);
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        context.getSource().m_288197_(() -> Component.m_237110_("commands.afterdeath.skeleton.success", player.m_5446_(), stageName), true);
        return 1;
    }

    private static int curePlayer(CommandContext<CommandSourceStack> context, ServerPlayer player) {
        // cureToHuman does the state reset. Only the state effects are stripped here, and nothing
        // else is resynced afterwards.
        AfterdeathPlayerData.cureToHuman(player, true);
        removeStateEffects(player);
        context.getSource().m_288197_(() -> Component.m_237110_("commands.afterdeath.cure.success", player.m_5446_()), true);
        return 1;
    }

    /**
     * Runs each time it is called, at most one step per 40 ticks (2 seconds) without interaction.
     * Resetting the timestamp means each further step needs another 40 idle ticks. If
     * LastSurgeryInteraction was never written it reads as 0, so the first decay happens
     * immediately.
     */
    private static void tickSurgeryDecay(ServerPlayer player) {
        if (!Config.enableForcedCure) return;
        int count = AfterdeathPlayerData.getSurgeryRottenFleshCount(player);
        if (count <= 0) return;
        long gameTime = player.m_9236_().m_46467_();
        long lastInteraction = player.getPersistentData().m_128454_("LastSurgeryInteraction");
        long idleTicks = gameTime - lastInteraction;
        // After 40 idle ticks the surgery progress drops by one step
        if (idleTicks >= 40L) {
            // The count is known to be at least 1 here, so the max only guards against a future
            // change.
            int newCount = Math.max(0, count - 1);
            AfterdeathPlayerData.setSurgeryRottenFleshCount(player, newCount);
            player.getPersistentData().m_128356_("LastSurgeryInteraction", gameTime);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }
    }

    private static SoundEvent getRandomSurgerySound(RandomSource random) {
        // Picks from 0 to 3 uniformly. The default branch covers 3.
        int r = random.m_188503_(4);
        return switch (r) {
            case 0 -> ExampleMod.SURGERY_1.get();
            case 1 -> ExampleMod.SURGERY_2.get();
            case 2 -> ExampleMod.SURGERY_3.get();
            default -> ExampleMod.SURGERY_4.get();
        };
    }

    /**
     * Counts only mobs in the given level, so tamed mobs in other dimensions do not count. At
     * least 5 owned mobs are needed. The whole entity list is scanned on every call.
     */
    private static void checkArmyOfTheDeadAdvancement(ServerPlayer player, Level level) {
        int countOwned = 0;
        UUID uuid = player.m_20148_();
        for (Entity entity : ((ServerLevel) level).m_8583_()) {
            if (entity instanceof Mob mob) {
                // Requires both the tamed flag and a stored owner UUID. A mob with an owner but no
                // flag does not count.
                if (mob.getPersistentData().m_128471_("UndeadTamed") && mob.getPersistentData().m_128403_("UndeadOwner") && mob.getPersistentData().m_128342_("UndeadOwner").equals(uuid)) {
                    countOwned++;
                }
            }
        }
        if (countOwned >= 5) AfterdeathAdvancements.grant(player, "army_of_the_dead");
    }

    /**
     * Subclasses must be tested before Zombie. Husk, Drowned, ZombifiedPiglin and ZombieVillager
     * extend Zombie and would otherwise get the zombie sound.
     */
    private static SoundEvent getTameAmbientSound(Mob mob) {
        if (mob instanceof WitherSkeleton) return SoundEvents.f_12559_;
        if (mob instanceof Stray) return SoundEvents.f_12451_;
        if (mob instanceof Skeleton) return SoundEvents.f_12423_;
        if (mob instanceof Husk) return SoundEvents.f_12043_;
        if (mob instanceof Drowned) return SoundEvents.f_11815_;
        if (mob instanceof ZombifiedPiglin) return SoundEvents.f_12610_;
        if (mob instanceof ZombieVillager) return SoundEvents.f_12615_;
        if (mob instanceof GasZombie) return SoundEvents.f_12598_;
        if (mob instanceof Zombie) return SoundEvents.f_12598_;
        return SoundEvents.f_12598_;
    }
}
