package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {
    @SubscribeEvent
    public static void onEntityMount(EntityMountEvent event) {
        // Only a player starting to mount is checked. Dismounts and mounts by non-players always
        // go through.
        if (!event.isMounting() || !(event.getEntityMounting() instanceof Player player)) {
            return;
        }
        Entity mount = event.getEntityBeingMounted();
        if (mount instanceof ZombieHorse zombieHorse) {
            boolean zombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean bone = AfterdeathStage.isBoneStageClientSafe(player);
            // Zombie horses need a zombie player who is not yet in the bone stage. Skeleton
            // horses, at 74, need the bone stage. In both cases the horse must also pass
            // m_30614_().
            if (!zombie || bone || !zombieHorse.m_30614_()) {
                event.setCanceled(true);
            }
        } else if (mount instanceof SkeletonHorse skeletonHorse) {
            boolean zombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean bone = AfterdeathStage.isBoneStageClientSafe(player);
            if (!zombie || !bone || !skeletonHorse.m_30614_()) {
                event.setCanceled(true);
            }
        } else if (mount instanceof Spider spider) {
            boolean zombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean bone = AfterdeathStage.isBoneStageClientSafe(player);
            boolean wither = AfterdeathStage.isWitherSkeletonStageClientSafe(player);
            if (spider instanceof CaveSpider) {
                if (!zombie || !bone) {
                    event.setCanceled(true);
                } else if (wither ? !Config.witherSkeletonCaveSpiderRiding : !Config.skeletonCaveSpiderRiding) {
                    event.setCanceled(true);
                }
            } else {
                if (!zombie || !bone) {
                    event.setCanceled(true);
                } else if (wither && !Config.witherSkeletonSpiderRiding) {
                    event.setCanceled(true);
                }
            }
        } else if (mount instanceof Horse && AfterdeathPlayerData.isZombieClientSafe(player) && !Config.undeadCanRideNormalHorses) {
            event.setCanceled(true);
        }
    }

    private static final ResourceKey<Structure> GRAVEYARD_STRUCTURE_KEY = ResourceKey.m_135785_(
            Registries.f_256944_, new ResourceLocation("afterdeath", "graveyard"));
    private static final Item[] GRAVEYARD_HELMETS = new Item[] {
            Items.f_42407_,
            Items.f_42464_,
            Items.f_42468_,
            Items.f_42476_
    };
    private static final String AFTERDEATH_AVOID_GOAL_TAG = "afterdeath_avoid_zombie_player";

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Goals and equipment are changed only on the server. Client copies of entities return
        // here.
        if (event.getLevel().f_46443_) {
            return;
        }
        if (event.getEntity() instanceof AbstractArrow arrow) {
            if (arrow.m_19749_() instanceof Player owner && hasInfiniteBoneArrows(owner)) {
                // Arrows from a player with infinite bone arrows can only be picked up in creative
                // mode, so the free arrows cannot be collected and stockpiled.
                arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            }
        }
        if (event.getEntity() instanceof ThrownTrident trident
                && trident.m_19749_() instanceof ServerPlayer owner
                && AfterdeathPlayerData.isZombie(owner)
                && "drowned".equals(AfterdeathPlayerData.getUndeadType(owner))
                && Config.drownedTridentLoyalty > 0) {
            try {
                // The loyalty accessor is private; look it up reflectively by its mapped name first.
                var field = ThrownTrident.class.getDeclaredField("ID_LOYALTY");
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                EntityDataAccessor<Byte> idLoyalty = (EntityDataAccessor<Byte>) field.get(null);
                trident.m_20088_().m_135381_(idLoyalty, (byte) Config.drownedTridentLoyalty);
            } catch (Exception e) {
                // Fall back to the SRG field name.
                try {
                    var field = ThrownTrident.class.getDeclaredField("f_37558_");
                    field.setAccessible(true);
                    @SuppressWarnings("unchecked")
                    EntityDataAccessor<Byte> idLoyalty = (EntityDataAccessor<Byte>) field.get(null);
                    trident.m_20088_().m_135381_(idLoyalty, (byte) Config.drownedTridentLoyalty);
                } catch (Exception ignored) {}
            }
        }

        // Undead mob ordering + targeting behavior.
        if (!event.getLevel().m_5776_() && event.getEntity() instanceof Mob mob) {
            if (mob instanceof Zombie || mob instanceof AbstractSkeleton) {
                // These mobs are cast to PathfinderMob without a check. The cast relies on Zombie
                // and AbstractSkeleton being pathfinder mobs. The target goals at 147 to 149 run
                // ahead of the vanilla ones given the same or a later priority.
                mob.f_21345_.m_25352_(2, new UndeadCommanderGoals.FollowOwnerGoal((PathfinderMob) mob, 1.25D, 6.0F, 2.0F));
                mob.f_21346_.m_25352_(1, new UndeadCommanderGoals.TamedMobHurtByTargetGoal((PathfinderMob) mob));
                mob.f_21346_.m_25352_(2, new UndeadCommanderGoals.OwnerHurtByTargetGoal((PathfinderMob) mob));
                mob.f_21346_.m_25352_(3, new UndeadCommanderGoals.OwnerHurtTargetGoal((PathfinderMob) mob));
            }
        }

        // NPC/mob aggro against zombie afterdeath players.
        if (event.getEntity() instanceof IronGolem golem) {
            golem.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(golem, Player.class, 10, true, false, (LivingEntity entity) -> {
                if (!(entity instanceof Player player) || !AfterdeathPlayerData.isZombie(player)) {
                    return false;
                }
                if (AfterdeathStage.isWitherSkeletonStage(player) || AfterdeathStage.isSkeletonStage(player)) {
                    return Config.ironGolemsAttackSkeletonPlayers;
                }
                return Config.ironGolemsAttackZombiePlayers;
            }));
        }
        if (event.getEntity() instanceof SnowGolem golem) {
            golem.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(golem, Player.class, 10, true, false, (LivingEntity entity) ->
                    entity instanceof Player player && AfterdeathPlayerData.isZombie(player)));
        }
        if (event.getEntity() instanceof AbstractPiglin piglin) {
            // Baby piglins run away from wither-skeleton players instead of attacking them. Adults
            // target them at 177. Both depend on the same config flag.
            if (piglin instanceof Piglin baby && baby.m_6162_()) {
                piglin.f_21345_.m_25352_(1, new AvoidEntityGoal<>(piglin, Player.class, 16.0F, 1.0D, 1.2D, (LivingEntity entity)
                        -> entity instanceof Player player
                        && AfterdeathPlayerData.isZombie(player)
                        && AfterdeathStage.isWitherSkeletonStage(player)
                        && Config.piglinsAttackWitherSkeletonPlayers));
            } else {
                piglin.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(piglin, Player.class, 10, true, false, (LivingEntity entity) ->
                        entity instanceof Player player
                                && AfterdeathPlayerData.isZombie(player)
                                && AfterdeathStage.isWitherSkeletonStage(player)
                                && Config.piglinsAttackWitherSkeletonPlayers));
            }
        }
        if (event.getEntity() instanceof Wolf wolf) {
            wolf.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(wolf, Player.class, 10, false, false, (LivingEntity entity) -> {
                // Tamed wolves never pick zombie players as targets through this goal, whatever
                // the stage.
                if (wolf.m_21824_()) {
                    return false;
                }
                if (!(entity instanceof Player player) || !AfterdeathPlayerData.isZombie(player)) {
                    return false;
                }
                AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
                boolean bone = stage == AfterdeathStage.ZombieStage.SKELETON
                        || stage == AfterdeathStage.ZombieStage.BOGGED
                        || stage == AfterdeathStage.ZombieStage.PARCHED;
                return bone && Config.wolvesAttackSkeletonPlayers;
            }));
        }
        if (event.getEntity() instanceof Axolotl axolotl) {
            axolotl.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(axolotl, Player.class, 10, false, false, (LivingEntity entity) -> {
                if (!(entity instanceof Player player)) {
                    return false;
                }
                if (player.m_7500_() || player.m_5833_()) {
                    return false;
                }
                // Baby axolotls and those for which m_149175_() is true never target here. The
                // player must also be in one of the three drowned stages.
                if (axolotl.m_6162_() || axolotl.m_149175_()) {
                    return false;
                }
                if (!AfterdeathPlayerData.isZombie(player)) {
                    return false;
                }
                AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
                boolean drowned = stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
                        || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                        || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED;
                return drowned && Config.axolotlsAttackDrownedPlayers;
            }));
        }
        if (event.getEntity() instanceof WanderingTrader trader) {
            // Entity tags are saved with the entity, so on reload the tag is already there and the
            // goal is not added again. This keeps the avoid goal to one instance per trader. The
            // other mobs above get no such guard and receive their goals again each time they join
            // the level.
            if (!trader.m_19880_().contains(AFTERDEATH_AVOID_GOAL_TAG)) {
                trader.m_20049_(AFTERDEATH_AVOID_GOAL_TAG);
                trader.f_21345_.m_25352_(1, new AvoidEntityGoal<>(trader, Player.class, 12.0F, 0.8D, 1.0D, (LivingEntity entity) -> {
                    if (!(entity instanceof Player player) || !AfterdeathPlayerData.isZombie(player)) {
                        return false;
                    }
                    if (AfterdeathStage.isWitherSkeletonStage(player) || AfterdeathStage.isSkeletonStage(player)) {
                        return Config.villagersAvoidSkeletonPlayers;
                    }
                    return Config.villagersAvoidZombiePlayers;
                }));
            }
        }

        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        BlockPos pos = zombie.m_20183_();
        // The structure check runs only for server-side zombies that passed every earlier branch.
        // This includes subclasses of Zombie, which also get the commander goals at 146.
        boolean inGraveyard = serverLevel.m_215010_().m_220488_(pos, GRAVEYARD_STRUCTURE_KEY).m_73603_();
        if (!inGraveyard) {
            return;
        }

        // Only bare-headed graveyard zombies get a random helmet; existing headgear is kept.
        if (!zombie.m_6844_(EquipmentSlot.HEAD).m_41619_()) {
            return;
        }

        // The pick is uniform over the four entries. For example, nextInt(4) returning 2 picks the
        // third item.
        Item chosen = GRAVEYARD_HELMETS[zombie.m_217043_().m_188503_(GRAVEYARD_HELMETS.length)];
        zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(chosen));
        // A drop chance of 0 means the helmet given here never drops when the zombie dies, so
        // graveyards do not become a source of free armor.
        zombie.m_21409_(EquipmentSlot.HEAD, 0.0F);
    }

    @SubscribeEvent
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        // Config values are cached once before the server starts. Handlers read the cached static
        // fields, not the live config.
        Config.cacheValues();
    }

    private static void transformLivingPlayerIntoZombie(ServerPlayer player) {
        transformLivingPlayerIntoZombie(player, null, null);
    }

    private static boolean tryPassiveCure(ServerPlayer player) {
        // A passive cure is possible only when the ritual cure is on and neither item requirement
        // is set. Weakness may be required as well.
        if (!Config.enableRitualCure
                || Config.requireGoldenAppleForCure
                || Config.requireHeartOfLifeForCure) {
            return false;
        }
        if (Config.requireWeaknessForCure && !player.m_21023_(MobEffects.f_19613_)) {
            return false;
        }
        AfterdeathPlayerData.cureToHuman(player, true);
        removeStateEffects(player);
        return true;
    }

    private static boolean tryPreventDeathWithShard(ServerPlayer player, LivingDeathEvent event) {
        // Only living (non-zombie) players can be saved by a shard.
        if (!Config.totemShardPreventsDeath || AfterdeathPlayerData.isZombie(player)) {
            return false;
        }

        ItemStack shard = findUsableShard(player);
        if (shard.m_41619_()) {
            return false;
        }

        shard.m_41774_(1);
        // Setting health to 1 and cancelling the death, at 298, leaves the player alive. Stack
        // shrink happens first, so a one-item shard stack is used up.
        player.m_21153_(1.0F);
        AfterdeathPlayerData.applyShardProtection(player);

        player.m_284548_().m_6269_(null, player, SoundEvents.f_12513_, SoundSource.PLAYERS, 0.5F, 1.2F);
        // Entity event 35 is the totem-use event, so clients play the usual totem effect.
        player.m_9236_().m_7605_(player, (byte) 35);
        AfterdeathAdvancements.grant(player, "not_today");
        event.setCanceled(true);
        return true;
    }

    private enum BodyStealOutcome {
        NONE,
        VICTIM_BECOMES_ZOMBIE,
        VICTIM_STAYS_HUMAN
    }

    private static BodyStealOutcome tryBodySteal(ServerPlayer victim, Entity attacker) {
        if (!Config.enableCureByKillingPlayer) {
            return BodyStealOutcome.NONE;
        }
        // Self-kills and non-player attackers never count as body steals.
        if (!(attacker instanceof ServerPlayer killer) || killer == victim) {
            return BodyStealOutcome.NONE;
        }
        if (AfterdeathPlayerData.isInfectionImmune(victim)) {
            return BodyStealOutcome.NONE;
        }
        if (!AfterdeathPlayerData.isZombie(killer) || AfterdeathPlayerData.isZombie(victim)) {
            return BodyStealOutcome.NONE;
        }
        // With stealing turned off, the victim's fate still follows victimBecomesZombie, but the
        // killer is not cured.
        if (!Config.stealBodyInPvp) {
            return Config.victimBecomesZombie ? BodyStealOutcome.VICTIM_BECOMES_ZOMBIE : BodyStealOutcome.VICTIM_STAYS_HUMAN;
        }
        if (!AfterdeathPlayerData.canBodySteal(killer)) {
            return BodyStealOutcome.NONE;
        }

        AfterdeathPlayerData.cureToHuman(killer, true);
        if (Config.enableInfection) {
            // The cured killer starts again at infection 50 rather than 0, and only while
            // infection is enabled.
            AfterdeathPlayerData.setInfection(killer, 50);
        }
        AfterdeathAdvancements.grant(killer, "a_soul_for_a_soul");
        AfterdeathPlayerData.startBodyStealCooldown(killer);
        AfterdeathNetwork.syncStateToTrackingAndSelf(killer);

        return Config.victimBecomesZombie ? BodyStealOutcome.VICTIM_BECOMES_ZOMBIE : BodyStealOutcome.VICTIM_STAYS_HUMAN;
    }

    private static void dropInventoryForZombification(ServerPlayer player) {
        // Sack slots are saved and cleared before anything is dropped, so the loop below does not
        // see them.
        AfterdeathSackHelper.saveAndClearEquippedSackSlots(player);
        Inventory inventory = player.m_150109_();
        int selectedSlot = inventory.f_35977_;

        for (int i = 0; i < inventory.f_35974_.size(); i++) {
            ItemStack stack = inventory.f_35974_.get(i);
            if (stack.m_41619_()) {
                continue;
            }

            // The selected slot is checked first, so a selected hotbar slot follows the main-hand
            // flag, not the hotbar flag. For example, with slot 3 selected, slot 3 uses
            // dropMainHandOnZombification and slots 0 to 2 and 4 to 8 use
            // dropHotbarOnZombification.
            boolean isSelected = i == selectedSlot;
            boolean isHotbar = i < Inventory.m_36059_();
            boolean shouldDrop;
            if (isSelected) {
                shouldDrop = Config.dropMainHandOnZombification;
            } else if (isHotbar) {
                shouldDrop = Config.dropHotbarOnZombification;
            } else {
                shouldDrop = Config.dropInventoryOnZombification;
            }

            if (shouldDrop) {
                dropSlot(player, inventory.f_35974_, i);
            }
        }

        if (Config.dropArmorOnZombification) {
            // Let an equipped sack prepare before the armor slots are dropped.
            AfterdeathSackHelper.beforeDroppingEquippedSack(player);
            for (int i = 0; i < inventory.f_35975_.size(); i++) {
                dropSlot(player, inventory.f_35975_, i);
            }
        }

        if (Config.dropOffhandOnZombification) {
            for (int i = 0; i < inventory.f_35976_.size(); i++) {
                dropSlot(player, inventory.f_35976_, i);
            }
        }

        inventory.m_6596_();
    }

    private static void enforceZombieSelectedSlot(ServerPlayer player) {
        if (player.m_5833_() || !AfterdeathSackHelper.isZombieRestricted(player)) {
            return;
        }
        Inventory inventory = player.m_150109_();
        if (AfterdeathSackHelper.isSelectableHotbarSlot(player, inventory.f_35977_)) {
            return;
        }
        // Creative players only have their selection moved to slot 0. Nothing is dropped or moved.
        if (player.m_7500_()) {
            inventory.f_35977_ = 0;
            player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(0));
        } else {
            // If slot 0 is occupied and the selected slot is empty, nothing moves and only the
            // selection changes.
            if (!inventory.f_35974_.get(0).m_41619_() && !inventory.f_35974_.get(inventory.f_35977_).m_41619_()) {
                // Both slots occupied: drop the currently selected non-zombie hotbar slot to avoid deleting items.
                dropSlot(player, inventory.f_35974_, inventory.f_35977_);
            } else if (inventory.f_35974_.get(0).m_41619_() && !inventory.f_35974_.get(inventory.f_35977_).m_41619_()) {
                // If zombie slot is empty, preserve whatever was selected by moving it into slot 0.
                inventory.f_35974_.set(0, inventory.f_35974_.get(inventory.f_35977_).m_41777_());
                inventory.f_35974_.set(inventory.f_35977_, ItemStack.f_41583_);
            }
            // The client is told about the new slot, and the menu is broadcast, so the client's
            // view matches the server's.
            inventory.f_35977_ = 0;
            player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(0));
            player.f_36095_.m_38946_();
        }
    }

    private static void enforceZombieInventory(ServerPlayer player) {
        if (player.m_5833_() || !AfterdeathSackHelper.isZombieRestricted(player)) {
            return;
        }
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < inventory.f_35974_.size(); i++) {
            // Every non-selectable main-inventory slot is emptied onto the ground, including
            // storage slots above the hotbar.
            if (!AfterdeathSackHelper.isSelectableHotbarSlot(player, i)) {
                dropSlot(player, inventory.f_35974_, i);
            }
        }
    }

    private static void enforceZombieContainerMenu(ServerPlayer player) {
        if (player.m_5833_() || !AfterdeathSackHelper.isZombieRestricted(player)) {
            return;
        }
        AbstractContainerMenu menu = player.f_36096_;
        if (menu == null) {
            return;
        }
        for (Slot slot : menu.f_38839_) {
            if (!AfterdeathInventoryLocks.isLockedPlayerInventorySlot(slot, player)) {
                continue;
            }
            if (!slot.m_6657_()) {
                continue;
            }
            // A copy is dropped and then the slot is cleared, so the item is not left in both
            // places.
            Containers.m_18992_(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), slot.m_7993_().m_41777_());
            slot.m_5852_(ItemStack.f_41583_);
        }
    }

    private static void flushZombieCarriedStack(ServerPlayer player) {
        if (player.m_5833_() || !AfterdeathSackHelper.isZombieRestricted(player)) {
            return;
        }
        AbstractContainerMenu menu = player.f_36096_;
        if (menu == null || menu.m_142621_().m_41619_()) {
            return;
        }
        ItemStack carried = menu.m_142621_().m_41777_();
        // moveIntoActiveSlots works on the copy. Whatever it leaves in the copy is dropped next to
        // the player. The cursor is then cleared either way.
        AfterdeathSackHelper.moveIntoActiveSlots(player, carried, true);
        if (!carried.m_41619_()) {
            Containers.m_18992_(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), carried);
        }
        menu.m_142503_(ItemStack.f_41583_);
        menu.m_38946_();
    }

    private static void dropSlot(Player player, NonNullList<ItemStack> slots, int index) {
        ItemStack stack = slots.get(index);
        if (stack.m_41619_()) {
            return;
        }
        // The copy is dropped half a block above the player's feet, and then the slot is set
        // empty, so the same stack object never exists both in the world and in the inventory.
        Containers.m_18992_(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), stack.m_41777_());
        slots.set(index, ItemStack.f_41583_);
    }

    private static void triggerShardProtectionFromHands(ServerPlayer player, LivingHurtEvent event) {
        // Zero or negative damage does not use a shard.
        if (!Config.totemShardGivesProtection || AfterdeathPlayerData.isZombie(player) || event.getAmount() <= 0.0F) {
            return;
        }

        ItemStack shard = findUsableShard(player);
        if (shard.m_41619_()) {
            return;
        }

        shard.m_41774_(1);
        AfterdeathPlayerData.applyShardProtection(player);
        // Mitigate 25% of the damage and keep the remaining 75%.
        event.setAmount(event.getAmount() * 0.75F);

        AfterdeathAdvancements.grant(player, "not_today");
        player.m_284548_().m_6269_(null, player, SoundEvents.f_12513_, SoundSource.PLAYERS, 0.5F, 1.2F);
    }

    private static ItemStack findUsableShard(Player player) {
        // The offhand is checked before the main hand, so when both hold shards the offhand one is
        // used. An empty stack means no usable shard was found.
        if (Config.totemShardWorksInOffhand) {
            ItemStack offhand = player.m_21120_(InteractionHand.OFF_HAND);
            if (offhand.m_150930_(ExampleMod.TOTEM_SHARD.get())) {
                return offhand;
            }
        }
        if (Config.totemShardWorksInMainHand) {
            ItemStack mainHand = player.m_21120_(InteractionHand.MAIN_HAND);
            if (mainHand.m_150930_(ExampleMod.TOTEM_SHARD.get())) {
                return mainHand;
            }
        }
        return ItemStack.f_41583_;
    }
}
