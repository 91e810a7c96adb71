package com.example.examplemod;

import com.example.examplemod.mixin.IAbstractHorseAccessor;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {
    /**
     * Runs on both logical sides for every right-click on an entity. Each branch that handles the
     * click sets a result and cancels the event, so vanilla and later branches never see it;
     * branches that fall through leave vanilla behaviour in place.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {

        Player player = event.getEntity();
        Entity target = event.getTarget();
        ItemStack stack = event.getItemStack();
        // Level is read once and reused for the side checks, the game time and the random source
        // below.
        Level level = player.m_9236_();

        // Undead Villager Interaction Lock
        // If the player interacting is undead, block all interactions with villagers
        if (AfterdeathPlayerData.isZombie(player) && target instanceof AbstractVillager) {
            // FAIL plus cancel stops the trade screen from opening on both sides, since this check
            // has no side guard.
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
            return;
        }

        // Forced Cure Feature
        // Check if forced curing is enabled in the config
        if (Config.enableForcedCure
                // Ensure we are on the server side (not running on the client)
                && !player.m_9236_().m_5776_()
                // Verify that the entity the player is interacting with is another player
                && target instanceof Player targetPlayer
                // Check if the target player is currently a zombie
                && AfterdeathPlayerData.isZombie(targetPlayer)) {

            // Retrieve the game tick count at which the target's stun effect from the
            // "Holiness" mechanic will expire
            long stunTime = targetPlayer.getPersistentData().m_128454_("HolinessStunnedUntil");

            // Check if the stun is still active (current tick < stun expiration tick)
            if (stunTime > level.m_46467_()
                    // Ensure the interacting player themselves is NOT a zombie
                    && !AfterdeathPlayerData.isZombie(player)) {

                // Retrieve the current zombie stage of the target player
                AfterdeathStage.ZombieStage targetStage = AfterdeathStage.zombieStage(targetPlayer);

                // Condition for curing a player that is neither in a bone stage nor in the
                // wither skeleton stage
                // Requires holding a Golden Apple
                if (!AfterdeathStage.isBoneStage(targetPlayer)
                        && !AfterdeathStage.isWitherSkeletonStage(targetPlayer)
                        && stack.m_150930_(Items.f_42436_)) {

                    // If in survival/adventure mode, consume the golden apple
                    if (!player.m_150110_().f_35937_)
                        stack.m_41774_(1);

                    // Convert the target player back to a normal human
                    AfterdeathPlayerData.cureToHuman((ServerPlayer) targetPlayer, true);

                    // Give the cured player short strong regeneration and long absorption
                    targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1));
                    // Durations are in ticks at 20 per second: 100 ticks is 5 seconds of
                    // regeneration at amplifier 1 (level II), and 2400 ticks is 2 minutes of
                    // absorption.
                    targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 2400, 0));

                    // Grant the cure-related advancement to the acting player
                    AfterdeathAdvancements.grant((ServerPlayer) player, "field_surgeon");

                    // Remove the Holiness stun state immediately upon curing
                    targetPlayer.getPersistentData().m_128473_("HolinessStunnedUntil");

                    // Returning here keeps a successful cure from also running the surgery branch
                    // below in the same click.
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    event.setCanceled(true);
                    return;
                }

                // Condition for regression surgery
                // Handles lowering the zombie stage if holding Rotten Flesh
                if ((targetStage == AfterdeathStage.ZombieStage.SKELETON
                        || targetStage == AfterdeathStage.ZombieStage.BOGGED
                        || targetStage == AfterdeathStage.ZombieStage.PARCHED
                        || targetStage == AfterdeathStage.ZombieStage.WITHER_SKELETON)
                        && stack.m_150930_(Items.f_42583_)) {

                    // Consume rotten flesh in survival/adventure mode
                    if (!player.m_150110_().f_35937_)
                        stack.m_41774_(1);

                    // Increment and store the amount of surgery rotten flesh applied
                    int count = AfterdeathPlayerData.getSurgeryRottenFleshCount(targetPlayer);
                    // The count is clamped at 24, so repeated clicks past the threshold cannot
                    // grow the stored value.
                    count = Math.min(24, count + 1);
                    AfterdeathPlayerData.setSurgeryRottenFleshCount(targetPlayer, count);
                    // The tick of the last surgery click is stored on the target, next to the stun
                    // expiry stored in the same persistent data.
                    targetPlayer.getPersistentData().m_128356_("LastSurgeryInteraction", level.m_46467_());

                    // Play a random surgery sound effect to the surrounding area
                    SoundEvent sound = getRandomSurgerySound(level.f_46441_);
                    // A null player argument plays the sound to everyone nearby, including the
                    // acting player.
                    level.m_5594_(null, targetPlayer.m_20183_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);

                    // Trigger stage regression once the full dose of surgery (24 items) is reached
                    if (count >= 24) {
                        // The counter is reset before the stage changes, so the next regression
                        // needs a full 24 items again.
                        AfterdeathPlayerData.setSurgeryRottenFleshCount(targetPlayer, 0);

                        // Downgrade the zombie stage according to the high-level stage mapping
                        if (targetStage == AfterdeathStage.ZombieStage.BOGGED) {
                            // BOGGED regresses to "drowned" and PARCHED to "husk"; SKELETON and
                            // WITHER_SKELETON both fall back to "zombie".
                            AfterdeathPlayerData.setUndeadType(targetPlayer, "drowned");
                        } else if (targetStage == AfterdeathStage.ZombieStage.PARCHED) {
                            AfterdeathPlayerData.setUndeadType(targetPlayer, "husk");
                        } else {
                            // This else also covers WITHER_SKELETON, whose flag is cleared just
                            // below.
                            AfterdeathPlayerData.setUndeadType(targetPlayer, "zombie");
                        }

                        // Remove the wither skeleton state if present
                        AfterdeathPlayerData.get(targetPlayer).m_128379_("IsWitherSkeleton", false);

                        // Reset the aging timer and un-tame reanimated skeletons controlled by this
                        // player
                        AfterdeathPlayerData.setZombieAgeTicks(targetPlayer, 0L);
                        // Runs after the undead type changes, so tamed skeletons tied to the old
                        // bone stage are released.
                        untameSkeletonsOwnedBy(targetPlayer, false, true);
                        // The stage cache is keyed by UUID and cleared after the type, flag and
                        // age have all changed, so the next lookup computes the new stage rather
                        // than returning the old one.
                        clearCachedZombieStage(targetPlayer.m_20148_());

                        // Refresh player collision box dimensions to match the new stage
                        refreshPlayerDimensionsSafely((ServerPlayer) targetPlayer);

                        // Apply a fresh stun state after the regression
                        int freshStun = 200;
                        // The new expiry is absolute game time: at tick 10000 with freshStun 200,
                        // the stun lasts until tick 10200, 10 seconds later. It keeps the target
                        // stunned so further treatment can follow at once.
                        targetPlayer.getPersistentData().m_128356_("HolinessStunnedUntil",
                                level.m_46467_() + freshStun);
                        // The effects share the stun length so they end on the same tick as the
                        // stored expiry; the false/false/true flags hide particles but keep the
                        // HUD icon.
                        targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19619_, freshStun, 0, false, false,
                                true));
                        // Amplifier 3 means level IV of the effect.
                        targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19613_, freshStun, 3, false,
                                false, true));
                        // Amplifier 3 means level IV of the effect.
                        targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, freshStun, 3, false,
                                false, true));

                        // Play a notification sound
                        level.m_5594_(null, targetPlayer.m_20183_(), SoundEvents.f_12616_,
                                SoundSource.PLAYERS, 1.0F, 1.0F);
                    }

                    // Force a synchronization of the updated state to other clients
                    AfterdeathNetwork.syncStateToTrackingAndSelf((ServerPlayer) targetPlayer);
                    // Success is reported even below 24 items, so every accepted dose consumes the
                    // click.
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    event.setCanceled(true);
                    return;
                }
            }
        }

        // Special Case: Bogged Shearing Feature
        if (Config.enableForcedCure
                && target instanceof Player targetPlayer
                && (AfterdeathPlayerData.isZombie(targetPlayer)
                        && AfterdeathStage.zombieStage(targetPlayer) == AfterdeathStage.ZombieStage.BOGGED
                        // Requires shears or rusty shears on a bogged player that is not sheared yet
                        && (stack.m_150930_(Items.f_42574_) || stack.m_41720_() == ExampleMod.RUSTY_SHEARS.get())
                        && !AfterdeathPlayerData.isSheared(targetPlayer)

                        && Config.boggedShearable)) {

            // Execute on the logical server side
            if (!level.m_5776_()) {

                // Flag the player entity as sheared and store the current server game tick
                AfterdeathPlayerData.setSheared(targetPlayer, true);
                // The shear time is stored as server game time, so comparisons against it must use
                // the same clock.
                AfterdeathPlayerData.setShearedTime(targetPlayer, level.m_46467_());

                // Drop two mushrooms (one brown and one red) at the player's position
                Containers.m_18992_(level, targetPlayer.m_20185_(), targetPlayer.m_20186_() + 1.0,
                        targetPlayer.m_20189_(), new ItemStack(Items.f_41953_));
                // The drops are placed one block above the target's feet.
                Containers.m_18992_(level, targetPlayer.m_20185_(), targetPlayer.m_20186_() + 1.0,
                        targetPlayer.m_20189_(), new ItemStack(Items.f_41952_));

                // Decrement the shears durability for survival or adventure mode players
                if (!player.m_150110_().f_35937_) {
                    // The callback runs when the shears break, with the hand that held them passed
                    // along.
                    stack.m_41622_(1, player, (p) -> {
                        p.m_21190_(event.getHand());
                    });
                }
                // The sound plays after the drops and durability change, and only on the server.
                level.m_5594_(null, targetPlayer.m_20183_(), SoundEvents.f_12344_,
                        SoundSource.PLAYERS, 1.0F, 1.0F);

                // Synchronize the updated sheared state to clients
                AfterdeathNetwork.syncStateToTrackingAndSelf((ServerPlayer) targetPlayer);
            }

            // sidedSuccess gives SUCCESS on the client and CONSUME on the server, so the arm
            // swings only once; the event is cancelled on both sides even though only the server
            // changes state.
            event.setCancellationResult(InteractionResult.m_19078_(level.m_5776_()));
            event.setCanceled(true);
            return;
        }

        // Army of the Dead Feature
        if (Config.enableUndeadCommander
                // Ensure this logic only runs on the server side
                && !player.m_9236_().m_5776_()
                // Verify the player interacting is currently an undead
                && AfterdeathPlayerData.isZombie(player)) {

            // Get the current stage of the interacting player
            AfterdeathStage.ZombieStage actorStage = AfterdeathStage.zombieStage(player);

            // Undead Skeleton Taming Logic (Wither Skeleton Stage)
            // Player holds a Bone and is interacting with a skeleton
            if (actorStage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                    && target instanceof AbstractSkeleton skeleton
                    && stack.m_150930_(Items.f_42500_)) {

                // A missing tag reads as false, so untouched mobs count as untamed.
                boolean alreadyTamed = skeleton.getPersistentData().m_128471_("UndeadTamed");

                // A bone used on an already tamed skeleton is not consumed, yet the click is still
                // cancelled below.
                if (!alreadyTamed) {
                    // Consume the bone item if not in creative mode
                    if (!player.m_150110_().f_35937_) {
                        // The bone is used up before the roll, so failed attempts still cost an
                        // item.
                        stack.m_41774_(1);
                    }

                    // Wither skeletons (25%) have poorer taming chances compared to regular
                    // skeletons (80%)
                    double chance = (skeleton instanceof WitherSkeleton) ? 0.25 : 0.80;
                    // nextDouble returns a value in [0, 1), so the chance is exactly the
                    // probability: 0.25 succeeds for rolls 0.0 up to but not including 0.25.
                    if (level.f_46441_.m_188500_() < chance) {

                        // Set the tamed state and link it to the commander's UUID
                        skeleton.getPersistentData().m_128379_("UndeadTamed", true);
                        // The owner UUID is stored next to the tamed flag so ownership can later
                        // be matched back to this player.
                        skeleton.getPersistentData().m_128362_("UndeadOwner", player.m_20148_());

                        // Display taming success particles and play success sound
                        ((ServerLevel) level).m_8767_(ParticleTypes.f_123750_, skeleton.m_20185_(),
                                skeleton.m_20186_() + 1.0,
                                skeleton.m_20189_(), 7, 0.25, 0.25, 0.25, 0.05);
                        // Pitch 1.5 raises the mob's own ambient sound as a success cue.
                        level.m_5594_(null, skeleton.m_20183_(), getTameAmbientSound(skeleton),
                                SoundSource.PLAYERS, 1.0F, 1.5F);
                        // The advancement is checked only after a successful tame.
                        checkArmyOfTheDeadAdvancement((ServerPlayer) player, level);
                    } else {
                        // Display taming failure particles if taming fails
                        ((ServerLevel) level).m_8767_(ParticleTypes.f_123762_, skeleton.m_20185_(),
                                skeleton.m_20186_() + 1.0,
                                skeleton.m_20189_(), 7, 0.25, 0.25, 0.25, 0.02);
                    }
                }

                // Reached on success, failure and when already tamed, so holding a bone never
                // falls through to vanilla skeleton interaction.
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            // Undead Zombie Taming Logic (Old Zombie, Bloated Drowned, Mummified Husk
            // stages)
            boolean canTameZombies = (actorStage == AfterdeathStage.ZombieStage.OLD_ZOMBIE
                    || actorStage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
                    || actorStage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK);

            // GasZombie is tested inside this branch, so that rate applies only if it is a Zombie
            // subtype.
            if (canTameZombies && target instanceof Zombie zombie && stack.m_150930_(Items.f_42583_)) {

                // A missing tag reads as false, so untouched mobs count as untamed.
                boolean alreadyTamed = zombie.getPersistentData().m_128471_("UndeadTamed");

                if (!alreadyTamed) {
                    // Consume the rotten flesh item if not in creative mode
                    if (!player.m_150110_().f_35937_)
                        stack.m_41774_(1);

                    // Zombified Piglins (40%), Gas Zombies (25%), and other zombies (75%) have
                    // varying taming success rates
                    double chance = (zombie instanceof ZombifiedPiglin) ? 0.40
                            : zombie instanceof GasZombie ? 0.25 : 0.75;
                    // For example, a roll of 0.6 tames a plain zombie (0.75) but not a zombified
                    // piglin (0.40).
                    if (level.f_46441_.m_188500_() < chance) {

                        // Set the tamed state and link it to the commander's UUID
                        zombie.getPersistentData().m_128379_("UndeadTamed", true);
                        // The owner UUID is stored next to the tamed flag so ownership can later
                        // be matched back to this player.
                        zombie.getPersistentData().m_128362_("UndeadOwner", player.m_20148_());

                        // Display taming success particles and play success sound
                        ((ServerLevel) level).m_8767_(ParticleTypes.f_123750_, zombie.m_20185_(),
                                zombie.m_20186_() + 1.0,
                                zombie.m_20189_(), 7, 0.25, 0.25, 0.25, 0.05);
                        // Pitch 1.5 raises the mob's own ambient sound as a success cue.
                        level.m_5594_(null, zombie.m_20183_(), getTameAmbientSound(zombie),
                                SoundSource.PLAYERS, 1.0F, 1.5F);
                        // The advancement is checked only after a successful tame.
                        checkArmyOfTheDeadAdvancement((ServerPlayer) player, level);
                    } else {
                        // Display taming failure particles if taming fails
                        ((ServerLevel) level).m_8767_(ParticleTypes.f_123762_, zombie.m_20185_(),
                                zombie.m_20186_() + 1.0,
                                zombie.m_20189_(), 7, 0.25, 0.25, 0.25, 0.02);
                    }
                }

                // Reached on success, failure and when already tamed, so rotten flesh is never
                // passed on to vanilla.
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }
        }

        // Undead Horse Interactions (Reanimation, Equipping Armor, and Equipping Saddle)
        if (target instanceof ZombieHorse zombieHorse) {

            // Leave this item to the vanilla interaction
            if (stack.m_150930_(Items.f_42655_)) {
                // Returning without cancelling leaves this item to vanilla handling.
                return;
            }

            // Block off-hand interactions
            if (event.getHand() == InteractionHand.OFF_HAND) {
                // Off-hand clicks are cancelled with PASS so the main-hand click, sent first, is
                // the only one that acts.
                event.setCancellationResult(InteractionResult.PASS);
                event.setCanceled(true);
                return;
            }

            // The client-safe reads run on both sides, so client and server reach the same branch
            // and the result matches.
            boolean isZombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean isBone = AfterdeathStage.isBoneStageClientSafe(player);

            if (!isZombie || isBone) {
                // Only non-bone undead may handle zombie horses; humans and bone stages are
                // refused.
                playHorseAngrySound(zombieHorse, SoundEvents.f_12605_);
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            // If the zombie horse is not tamed yet, player can reanimate it
            if (!zombieHorse.m_30614_()) {

                // Feed it a Rotten Flesh to attempt reanimation/taming
                if (stack.m_150930_(Items.f_42583_)) {
                    // The flesh is consumed on both sides; the roll itself runs only on the
                    // server.
                    if (!player.m_150110_().f_35937_)
                        stack.m_41774_(1);

                    if (!level.m_5776_()) {
                        // 50% chance for horses
                        if (level.f_46441_.m_188500_() < 0.5) {
                            // Success: tame the horse and assign the owner
                            zombieHorse.m_30651_(true);
                            // The owner is set right after taming, so a tamed horse always has
                            // this owner.
                            zombieHorse.m_30586_(player.m_20148_());
                            // Show success particles and sound
                            ((ServerLevel) level).m_8767_(ParticleTypes.f_123750_, zombieHorse.m_20185_(),
                                    zombieHorse.m_20186_() + 1.0, zombieHorse.m_20189_(), 7, 0.25, 0.25, 0.25, 0.05);
                            level.m_5594_(null, zombieHorse.m_20183_(), SoundEvents.f_11976_,
                                    SoundSource.PLAYERS, 1.0F, 1.0F);
                        } else {
                            // Failure: play the angry sound
                            playHorseAngrySound(zombieHorse, SoundEvents.f_12605_);
                        }
                    }
                    // SUCCESS on both sides, whatever the roll, keeps client and server in step.
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    event.setCanceled(true);
                    return;
                }

                // In any other case (like using a saddle or leather to tame), prevent
                // automatic taming
                playHorseAngrySound(zombieHorse, SoundEvents.f_12605_);
                // Any other item on an untamed horse is refused here, so vanilla taming never
                // runs.
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            // Since it is already reanimated horse (tamed):
            // Allow equipping horse armor if the horse slot is empty
            if (stack.m_41720_() instanceof HorseArmorItem
                    && ((IAbstractHorseAccessor) zombieHorse).afterdeath$getInventory().m_8020_(1).m_41619_()) {
                // The inventory is written on the server only; the client just reports success.
                if (!level.m_5776_()) {
                    // A one-item copy goes into slot 1 so the held stack can shrink on its own;
                    // creative players keep theirs.
                    ItemStack newArmor = stack.m_41777_();
                    newArmor.m_41764_(1);
                    ((IAbstractHorseAccessor) zombieHorse).afterdeath$getInventory().m_6836_(1, newArmor);
                    // Inventory changes do not reach the horse's equipment state by themselves, so
                    // this refresh is needed.
                    zombieHorse.m_5757_(((IAbstractHorseAccessor) zombieHorse).afterdeath$getInventory());
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    // The equip sound plays only when the armor is actually placed.
                    level.m_5594_(null, zombieHorse.m_20183_(), SoundEvents.f_11973_, SoundSource.PLAYERS,
                            1.0F, 1.0F);
                }
                // Success is reported on both sides so the client does not predict some other
                // action.
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            // Allow equipping saddle if the horse is not saddled yet
            if (stack.m_150930_(Items.f_42450_) && !zombieHorse.m_6254_()) {
                // The saddle is consumed on both sides; only the server saddles the horse.
                if (!player.m_150110_().f_35937_)
                    stack.m_41774_(1);
                // Saddling is done on the server only.
                if (!level.m_5776_())
                    zombieHorse.m_5853_(SoundSource.PLAYERS);
                // Success is reported on both sides so the client does not predict some other
                // action.
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            // Allow mounting when not sneaking and no saddle, armor, or rotten flesh is in hand
            if (!player.m_36341_()
                    && !stack.m_150930_(Items.f_42450_)
                    && !stack.m_150930_(Items.f_42583_)
                    && !(stack.m_41720_() instanceof HorseArmorItem)) {
                // An unsaddled tamed horse cannot be mounted by hand.
                if (!zombieHorse.m_6254_()) {
                    playHorseAngrySound(zombieHorse, SoundEvents.f_12605_);
                    event.setCancellationResult(InteractionResult.FAIL);
                    event.setCanceled(true);
                    return;
                }
                // Mount the horse if it is saddled
                if (!level.m_5776_())
                    player.m_20329_(zombieHorse);
                // Reached on both sides; only the server mounts.
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }
        }

        // Undead Skeleton Horse Interactions (Reanimation, Equipping Armor, and
        // Equipping Saddle)
        if (target instanceof SkeletonHorse skeletonHorse) {

            // Leave this item to the vanilla interaction
            if (stack.m_150930_(Items.f_42655_)) {
                // Returning without cancelling leaves this item to vanilla handling.
                return;
            }

            // Block off-hand interactions
            if (event.getHand() == InteractionHand.OFF_HAND) {
                // Off-hand clicks are cancelled with PASS so the main-hand click is the only one
                // that acts.
                event.setCancellationResult(InteractionResult.PASS);
                event.setCanceled(true);
                return;
            }

            // The client-safe reads run on both sides, so client and server reach the same branch
            // and the result matches.
            boolean isZombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean isBone = AfterdeathStage.isBoneStageClientSafe(player);

            // This is the reverse of the zombie horse rule: only bone-stage undead may handle
            // skeleton horses.
            if (!isZombie || !isBone) {
                playHorseAngrySound(skeletonHorse, SoundEvents.f_12425_);
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            // If the skeleton horse is not tamed yet, player can reanimate it
            if (!skeletonHorse.m_30614_()) {

                // Feed it a Bone to attempt reanimation/taming
                if (stack.m_150930_(Items.f_42500_)) {
                    // The bone is consumed on both sides; the roll runs only on the server.
                    if (!player.m_150110_().f_35937_)
                        stack.m_41774_(1);

                    if (!level.m_5776_()) {
                        // 50% chance for horses
                        if (level.f_46441_.m_188500_() < 0.5) {
                            // Success: tame the horse and assign the owner
                            skeletonHorse.m_30651_(true);
                            // The owner is set right after taming, so a tamed horse always has
                            // this owner.
                            skeletonHorse.m_30586_(player.m_20148_());
                            // Show success particles and sound
                            ((ServerLevel) level).m_8767_(ParticleTypes.f_123750_, skeletonHorse.m_20185_(),
                                    skeletonHorse.m_20186_() + 1.0, skeletonHorse.m_20189_(), 7, 0.25, 0.25, 0.25, 0.05);
                            level.m_5594_(null, skeletonHorse.m_20183_(), SoundEvents.f_11976_,
                                    SoundSource.PLAYERS, 1.0F, 1.0F);
                        } else {
                            // Failure: play the angry sound
                            playHorseAngrySound(skeletonHorse, SoundEvents.f_12425_);
                        }
                    }
                    // SUCCESS on both sides, whatever the roll, keeps client and server in step.
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    event.setCanceled(true);
                    return;
                }

                // In any other case (like using a saddle or leather to tame), prevent
                // automatic taming
                playHorseAngrySound(skeletonHorse, SoundEvents.f_12425_);
                // Any other item on an untamed horse is refused here, so vanilla taming never
                // runs.
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            // Since it is already reanimated horse (tamed):
            // Allow equipping horse armor if the horse slot is empty
            if (stack.m_41720_() instanceof HorseArmorItem
                    && ((IAbstractHorseAccessor) skeletonHorse).afterdeath$getInventory().m_8020_(1).m_41619_()) {
                // The inventory is written on the server only; the client just reports success.
                if (!level.m_5776_()) {
                    // A one-item copy goes into slot 1 so the held stack can shrink on its own;
                    // creative players keep theirs.
                    ItemStack newArmor = stack.m_41777_();
                    newArmor.m_41764_(1);
                    ((IAbstractHorseAccessor) skeletonHorse).afterdeath$getInventory().m_6836_(1, newArmor);
                    // Inventory changes do not reach the horse's equipment state by themselves, so
                    // this refresh is needed.
                    skeletonHorse.m_5757_(((IAbstractHorseAccessor) skeletonHorse).afterdeath$getInventory());
                    // The armor is taken from the hand only in survival or adventure.
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    // The equip sound plays only when the armor is actually placed.
                    level.m_5594_(null, skeletonHorse.m_20183_(), SoundEvents.f_11973_, SoundSource.PLAYERS,
                            1.0F, 1.0F);
                }
                // Success is reported on both sides so the client does not predict some other
                // action.
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            // Allow equipping saddle if the horse is not saddled yet
            if (stack.m_150930_(Items.f_42450_) && !skeletonHorse.m_6254_()) {
                // The saddle is consumed on both sides; only the server saddles the horse.
                if (!player.m_150110_().f_35937_)
                    stack.m_41774_(1);
                // Saddling is done on the server only.
                if (!level.m_5776_())
                    skeletonHorse.m_5853_(SoundSource.PLAYERS);
                // Success is reported on both sides so the client does not predict some other
                // action.
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            // Allow mounting when not sneaking and no saddle, armor, or bone is in hand
            if (!player.m_36341_()
                    && !stack.m_150930_(Items.f_42450_)
                    && !stack.m_150930_(Items.f_42500_)
                    && !(stack.m_41720_() instanceof HorseArmorItem)) {
                // An unsaddled tamed horse cannot be mounted by hand.
                if (!skeletonHorse.m_6254_()) {
                    playHorseAngrySound(skeletonHorse, SoundEvents.f_12425_);
                    event.setCancellationResult(InteractionResult.FAIL);
                    event.setCanceled(true);
                    return;
                }
                // Mount the horse if it is saddled
                if (!level.m_5776_())
                    player.m_20329_(skeletonHorse);
                // Reached on both sides; only the server mounts.
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }
        }

        // Undead Spider Riding (bone stages)
        if (target instanceof Spider spider) {
            // Client-safe reads are used because this branch also decides the client-side result.
            boolean isZombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean isBone = AfterdeathStage.isBoneStageClientSafe(player);
            // The wither stage is treated as a bone stage here, so isBone is true for it as well.
            boolean isWither = AfterdeathStage.isWitherSkeletonStageClientSafe(player);

            // Only apply spider riding if the player is a zombie in a bone stage
            if (isZombie && isBone) {
                // CaveSpider is a Spider subtype, so it must be checked first or the general
                // spider rule would catch it.
                if (spider instanceof CaveSpider) {
                    // Requires the matching config toggle to be enabled for cave spiders
                    if (isWither) {
                        // If the toggle is off, nothing is cancelled and vanilla handles the
                        // click.
                        if (Config.witherSkeletonCaveSpiderRiding) {
                            if (!level.m_5776_())
                                player.m_20329_(spider);
                            event.setCancellationResult(InteractionResult.SUCCESS);
                            event.setCanceled(true);
                            return;
                        }
                    } else if (Config.skeletonCaveSpiderRiding) {
                        // Mounting happens on the server; both sides report success.
                        if (!level.m_5776_())
                            player.m_20329_(spider);
                        event.setCancellationResult(InteractionResult.SUCCESS);
                        event.setCanceled(true);
                        return;
                    }
                } else {
                    // Non-wither bone stages can always ride regular spiders
                    if (!isWither) {
                        // Mounting happens on the server; both sides report success.
                        if (!level.m_5776_())
                            player.m_20329_(spider);
                        event.setCancellationResult(InteractionResult.SUCCESS);
                        event.setCanceled(true);
                        return;
                    } else {
                        // The wither skeleton stage requires the wither spider riding config toggle
                        if (Config.witherSkeletonSpiderRiding) {
                            // Mounting happens on the server; both sides report success.
                            if (!level.m_5776_())
                                player.m_20329_(spider);
                            event.setCancellationResult(InteractionResult.SUCCESS);
                            event.setCanceled(true);
                            return;
                        }
                    }
                }
            }
        }
    }
}
