package com.example.examplemod;

import com.example.examplemod.mixin.IAbstractHorseAccessor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// This file holds part of the AfterdeathEvents class: the Forge event handlers and the helpers
// that convert mobs into their undead forms and guard zombie players' items, containers and
// combat. The members used here but declared elsewhere are:
//   private static void enforceZombieInventory(ServerPlayer player)
//   private static void enforceZombieContainerMenu(ServerPlayer player)
//   private static void flushZombieCarriedStack(ServerPlayer player)
//   private static void healWitherSkeletonFromWither(ServerPlayer player)
//   private static void playZombieHurtSound(ServerPlayer player)
//   public static boolean isInfectedBlock(Block block)
@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {
    private static final ThreadLocal<Boolean> BONE_HEALING = ThreadLocal.withInitial(() -> false);

    private static void performEnvironmentalConversion(LivingEntity entity) {
        Level level = entity.m_9236_();
        if (entity instanceof Villager villager) {
            // Each conversion keeps position, rotation, age, custom name and visibility and AI
            // state, adds the new mob before removing the old, and stops silently if the new
            // entity cannot be created.
            ZombieVillager zombieVillager = EntityType.f_20530_.m_20615_(level);
            if (zombieVillager != null) {
                zombieVillager.m_7678_(villager.m_20185_(), villager.m_20186_(), villager.m_20189_(), villager.m_146908_(), villager.m_146909_());
                zombieVillager.m_34375_(villager.m_7141_());
                zombieVillager.m_6863_(villager.m_6162_());
                if (villager.m_8077_()) {
                    zombieVillager.m_6593_(villager.m_7770_());
                    zombieVillager.m_20340_(villager.m_20151_());
                }
                zombieVillager.m_21557_(villager.m_21525_());
                level.m_7967_(zombieVillager);
                villager.m_146870_();
                level.m_5898_(null, 1026, villager.m_20183_(), 0);
            }
        } else if (entity instanceof Piglin piglin) {
            ZombifiedPiglin zombifiedPiglin = EntityType.f_20531_.m_20615_(level);
            if (zombifiedPiglin != null) {
                zombifiedPiglin.m_7678_(piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), piglin.m_146908_(), piglin.m_146909_());
                zombifiedPiglin.m_6863_(piglin.m_6162_());
                if (piglin.m_8077_()) {
                    zombifiedPiglin.m_6593_(piglin.m_7770_());
                    zombifiedPiglin.m_20340_(piglin.m_20151_());
                }
                zombifiedPiglin.m_21557_(piglin.m_21525_());
                level.m_7967_(zombifiedPiglin);
                piglin.m_146870_();
                level.m_5594_(null, piglin.m_20183_(), SoundEvents.f_12610_, SoundSource.HOSTILE, 1.0F, 1.0F);
            }
        } else if (entity instanceof Hoglin hoglin) {
            Zoglin zoglin = EntityType.f_20500_.m_20615_(level);
            if (zoglin != null) {
                zoglin.m_7678_(hoglin.m_20185_(), hoglin.m_20186_(), hoglin.m_20189_(), hoglin.m_146908_(), hoglin.m_146909_());
                zoglin.m_6863_(hoglin.m_6162_());
                if (hoglin.m_8077_()) {
                    zoglin.m_6593_(hoglin.m_7770_());
                    zoglin.m_20340_(hoglin.m_20151_());
                }
                zoglin.m_21557_(hoglin.m_21525_());
                level.m_7967_(zoglin);
                hoglin.m_146870_();
                level.m_5594_(null, hoglin.m_20183_(), SoundEvents.f_12592_, SoundSource.HOSTILE, 1.0F, 1.0F);
            }
        } else if (entity instanceof Horse horse) {
            ZombieHorse zombieHorse = EntityType.f_20502_.m_20615_(level);
            if (zombieHorse != null) {
                zombieHorse.m_7678_(horse.m_20185_(), horse.m_20186_(), horse.m_20189_(), horse.m_146908_(), horse.m_146909_());
                zombieHorse.m_6863_(horse.m_6162_());
                zombieHorse.m_30651_(horse.m_30614_());
                if (horse.m_8077_()) {
                    zombieHorse.m_6593_(horse.m_7770_());
                    zombieHorse.m_20340_(horse.m_20151_());
                }
                zombieHorse.m_21557_(horse.m_21525_());
                
                // Transfer inventory
                SimpleContainer oldInv = ((IAbstractHorseAccessor) horse).afterdeath$getInventory();
                SimpleContainer newInv = ((IAbstractHorseAccessor) zombieHorse).afterdeath$getInventory();
                if (oldInv != null && newInv != null) {
                    newInv.m_6836_(0, oldInv.m_8020_(0).m_41777_());
                    newInv.m_6836_(1, oldInv.m_8020_(1).m_41777_());
                    // The new horse's inventory change callback runs so the copied items take
                    // effect on the horse.
                    zombieHorse.m_5757_(newInv);
                }

                level.m_7967_(zombieHorse);
                horse.m_146870_();
                level.m_5594_(null, horse.m_20183_(), SoundEvents.f_12606_, SoundSource.NEUTRAL, 1.0F, 1.0F);
            }
        }
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        if (event.getEntity() instanceof ServerPlayer player) enforceZombieContainerMenu(player);
    }

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The cursor stack is flushed first so the inventory rules then see every item, and
            // the extra slots are synced last after all slot changes.
            flushZombieCarriedStack(player);
            enforceZombieContainerMenu(player);
            enforceZombieInventory(player);
            AfterdeathSackHelper.syncExtraSlots(player);
        }
    }

    @SubscribeEvent
    public static void onLivingEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getSlot() == EquipmentSlot.CHEST && event.getEntity() instanceof Player player) {
            AfterdeathSackHelper.onSackEquippedChanged(player, event.getFrom(), event.getTo());

            // The advancement is granted only when a non-empty sack is put into the chest slot.
            if (!event.getTo().m_41619_() && event.getTo().m_150930_(ExampleMod.SACK.get()) && player instanceof ServerPlayer sp) {
                AfterdeathAdvancements.grant(sp, "extra_pockets");
            }
        }
    }

    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        // For zombie players in spectator-like mode, tossing is cancelled and the stack goes back
        // into the inventory, so the item is neither lost nor duplicated.
        if (event.getPlayer() instanceof ServerPlayer player && AfterdeathPlayerData.isZombie(player) && player.m_5833_()) {
            event.setCanceled(true);
            player.m_150109_().m_36054_(event.getEntity().m_32055_());
        }
    }

    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        Player player = event.getEntity();
        // Only the server handles pickup, and only for restricted zombie players; everyone else
        // falls back to the normal pickup.
        if (player.m_9236_().f_46443_ || !AfterdeathSackHelper.isZombieRestricted(player)) return;

        ItemEntity itemEntity = event.getItem();
        // The stack is copied so the ground item is only changed after the move succeeds; moved is
        // the count actually stored, for example 64 before and 40 left means 24 moved.
        ItemStack remaining = itemEntity.m_32055_().m_41777_();
        int before = remaining.m_41613_();
        AfterdeathSackHelper.moveIntoActiveSlots(player, remaining, true);
        int moved = before - remaining.m_41613_();

        // The pickup is handled here instead of by the vanilla logic.
        event.setCanceled(true);
        if (moved <= 0) return;

        player.m_7938_(itemEntity, moved);
        if (player instanceof ServerPlayer sp) {
            if (itemEntity.m_32055_().m_150930_(ExampleMod.TOTEM_SHARD.get())) {
                AfterdeathAdvancements.grant(sp, "shattered_immortality");
            } else if (itemEntity.m_32055_().m_150930_(ExampleMod.HEART_OF_LIFE.get())) {
                AfterdeathAdvancements.grant(sp, "spark_of_life");
            }
        }
        // The ground item keeps whatever did not fit, or is removed once every item has been
        // taken.
        if (remaining.m_41619_()) itemEntity.m_146870_();
        else itemEntity.m_32045_(remaining);
    }

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            if (event.getCrafting().m_150930_(ExampleMod.HEART_OF_LIFE.get())) {
                AfterdeathAdvancements.grant(sp, "spark_of_life");
            } else if (event.getCrafting().m_150930_(ExampleMod.TOTEM_SHARD.get())) {
                AfterdeathAdvancements.grant(sp, "shattered_immortality");
            }
        }
    }

    private static final ThreadLocal<Boolean> RECURSION_GUARD = ThreadLocal.withInitial(() -> false);

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // getDigSpeed and canHarvest fire these same events again; the thread-local guard stops
        // the nested call from re-entering and recursing without end.
        if (RECURSION_GUARD.get()) return;

        Player player = event.getEntity();
        BlockState state = event.getState();
        Block block = state.m_60734_();

        // Infected blocks mine at the speed of their vanilla counterpart, computed with the
        // player's full dig-speed rules against the mapped vanilla state.
        if (ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.containsKey(block)) {
            RECURSION_GUARD.set(true);
            try {
                BlockState vanillaState = InfectedBlockHelper.getVanillaState(state);
                float speed = player.getDigSpeed(vanillaState, event.getPosition().orElse(null));
                event.setNewSpeed(speed);
            } finally {
                RECURSION_GUARD.set(false);
            }
        }

        boolean modWaterBreathing;
        // The server reads the zombie and infection data directly, while the client infers the
        // same condition from two active effects, because that data is server-side; both sides
        // must agree or breaking will desync.
        if (!player.m_9236_().f_46443_) {
            modWaterBreathing = AfterdeathPlayerData.isZombie(player)
                    || AfterdeathPlayerData.getInfection(player) >= 201;
        } else {
            modWaterBreathing = player.m_21023_(MobEffects.f_19608_)
                    && player.m_21023_(MobEffects.f_19611_);
        }

        // The x5 offsets the underwater mining penalty, and the second x5 offsets the off-ground
        // penalty, giving x25 total when swimming without footing.
        if (modWaterBreathing && player.m_5842_()) {
            float newSpeed = event.getNewSpeed() * 5.0F;
            if (!player.m_20096_()) newSpeed *= 5.0F;
            event.setNewSpeed(newSpeed);
        }
    }

    @SubscribeEvent
    public static void onHarvestCheck(PlayerEvent.HarvestCheck event) {
        if (RECURSION_GUARD.get()) return;
        BlockState state = event.getTargetBlock();
        // Harvest checks follow the vanilla counterpart, so infected blocks drop exactly when
        // their original block would with the current tool.
        if (ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.containsKey(state.m_60734_())) {
            RECURSION_GUARD.set(true);
            try {
                BlockState vanillaState = InfectedBlockHelper.getVanillaState(state);
                event.setCanHarvest(event.getEntity().m_36298_(vanillaState));
            } finally {
                RECURSION_GUARD.set(false);
            }
        }
    }

    @SubscribeEvent
    public static void onFluidPlaceBlock(BlockEvent.FluidPlaceBlockEvent event) {
        BlockState placed = event.getNewState();
        Block infectedBlock = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(placed.m_60734_());
        if (infectedBlock != null) {
            LevelAccessor level = event.getLevel();
            BlockPos pos = event.getPos();
            BlockPos liquidPos = event.getLiquidPos();
            
            // Check if the block is adjacent to infected water
            boolean nearInfectedWater = level.m_6425_(pos).m_192917_(ExampleMod.INFECTED_WATER.get()) ||
                                     level.m_6425_(pos).m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get()) ||
                                     level.m_6425_(liquidPos).m_192917_(ExampleMod.INFECTED_WATER.get()) ||
                                     level.m_6425_(liquidPos).m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get());

            if (!nearInfectedWater) {
                 for (Direction dir : Direction.values()) {
                     BlockPos adj = pos.m_121945_(dir);
                     if (level.m_6425_(adj).m_192917_(ExampleMod.INFECTED_WATER.get()) || level.m_6425_(adj).m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get())) {
                         nearInfectedWater = true; break;
                     }
                 }
            }

            // The matching state keeps the placed block's properties on the infected block.
            if (nearInfectedWater) event.setNewState(InfectedBlockHelper.getMatchingState(placed, infectedBlock));
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            BlockState state = event.getState();
            if (!isInfectedBlock(state.m_60734_())) return;

            BlockPos pos = event.getPos();
            serverLevel.m_8767_(ParticleTypes.f_123755_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                14, 0.35, 0.35, 0.35, 0.01);
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // A zombie player in the bogged stage who is poisoned takes no damage from that poison
        // tick and regains 1 health instead; every condition must hold, otherwise the attack
        // continues to the checks below.
        if (event.getEntity() instanceof ServerPlayer poisonPlayer
                && AfterdeathPlayerData.isZombie(poisonPlayer)
                && AfterdeathStage.zombieStage(poisonPlayer) == AfterdeathStage.ZombieStage.BOGGED
                && event.getSource().m_276093_(DamageTypes.f_268515_)
                && poisonPlayer.m_21023_(MobEffects.f_19614_)) {
            event.setCanceled(true);
            // The flag is set only around the heal call so other handlers running on the same
            // thread can tell this heal comes from poison absorption; the finally block clears it
            // even if healing throws.
            BONE_HEALING.set(true);
            try {
                poisonPlayer.m_5634_(1.0F);
            } finally {
                BONE_HEALING.set(false);
            }
            return;
        }
        if (event.getEntity() instanceof ServerPlayer victimPlayer
                && AfterdeathPlayerData.isZombie(victimPlayer)
                && event.getSource().m_7639_() instanceof MagmaCube magmaCube) {
            // Magma cubes only hurt a zombie player they are targeting or that last hurt them;
            // incidental contact damage from an uninvolved cube is cancelled.
            if (magmaCube.m_5448_() != victimPlayer && magmaCube.m_21188_() != victimPlayer) {
                event.setCanceled(true);
                return;
            }
        }

        if (!(event.getEntity() instanceof ServerPlayer)) return;
        ServerPlayer serverPlayer = (ServerPlayer) event.getEntity();

        if (AfterdeathPlayerData.isZombie(serverPlayer)) {
            if (event.getSource().m_7640_() instanceof Snowball snowball) {
                double dx = snowball.m_20185_() - serverPlayer.m_20185_();
                double dz = snowball.m_20189_() - serverPlayer.m_20189_();
                
                // Handle head-on hit
                while (dx * dx + dz * dz < 0.0001) {
                    dx = (Math.random() - Math.random()) * 0.01;
                    dz = (Math.random() - Math.random()) * 0.01;
                }

                serverPlayer.m_147240_(0.4, dx, dz);
                // Knockback only changes server-side motion, so the new velocity is sent to the
                // player's own client explicitly; otherwise the push would not show until the next
                // motion sync.
                serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(serverPlayer));
                
                // Send damage event to make it look like a hit
                DamageSource source = snowball.m_269291_().m_269390_(snowball, snowball.m_19749_());
                ClientboundDamageEventPacket damagePacket = new ClientboundDamageEventPacket(serverPlayer, source);
                ((ServerLevel) serverPlayer.m_9236_()).m_7726_().m_8394_(serverPlayer, damagePacket);
                playZombieHurtSound(serverPlayer);
                
                // Cancelling after the fake hit keeps snowball attacks from reaching any later
                // damage handling for zombie players.
                event.setCanceled(true);
                return;
            }

            // In the wither skeleton stage the first matching damage type turns into healing and
            // the tagged damage types are ignored entirely; both cancel and return so no later
            // rule applies.
            if (AfterdeathStage.isWitherSkeletonStage(serverPlayer)) {
                if (event.getSource().m_276093_(DamageTypes.f_268493_)) {
                    event.setCanceled(true);
                    healWitherSkeletonFromWither(serverPlayer);
                    return;
                }

                if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

}
