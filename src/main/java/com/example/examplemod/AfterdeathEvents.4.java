package com.example.examplemod;
import com.example.examplemod.mixin.IAbstractHorseAccessor;
import java.util.UUID;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.EnderManAngerEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingGetProjectileEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {
    /**
     * Entity type tag afterdeath:infection_sources. A mob in this tag counts as hostile when
     * deciding whether it should remember retaliation.
     */
    private static final TagKey<EntityType<?>> INFECTION_SOURCES =
            TagKey.m_203882_(
                    Registries.f_256939_,
                    new ResourceLocation("afterdeath", "infection_sources"));
    /**
     * Set to true only around internal Bone Regeneration healing. onLivingHeal lets heals through
     * for bone-stage zombie players only while it is true. Being thread-local keeps the flag from
     * leaking to other threads.
     */
    private static final ThreadLocal<Boolean> BONE_HEALING = ThreadLocal.withInitial(() -> false);

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker) {
            if (AfterdeathPlayerData.isZombie(attacker)) {
                String attackerType = AfterdeathPlayerData.getUndeadType(attacker);
                // Husk-origin hunger on hit
                if ("husk".equals(attackerType)
                        && Config.huskHungerOnHit
                        && event.getSource().m_7640_() == attacker) {
                    event.getEntity().m_7292_(
                            new MobEffectInstance(MobEffects.f_19612_, Config.huskHungerDurationSeconds * 20, 0));
                    AfterdeathAdvancements.grant(attacker, "pharaoh_curse");
                }
                // The branch is empty, so a parched attacker adds nothing here.
                if (AfterdeathStage.zombieStage(attacker) == AfterdeathStage.ZombieStage.PARCHED) {
                }
            }
        }
        // Zombie player hurt sounds and stage modifiers
        if (event.getEntity() instanceof ServerPlayer player) {
            // This runs before any damage changes below, so it sees the unmodified amount.
            triggerShardProtectionFromHands(player, event);
            // Zombie player hurt sounds (skip on fatal hits)
            float amount = event.getAmount();
            // This uses the amount before the stage multipliers below change it, so the check that
            // skips the sound on a killing blow can disagree with the final damage.
            float newHealth = player.m_21223_() - amount;
            if (newHealth > 0F) {
                playZombieHurtSound(player);
            }
            // Global stage modifiers (fire & melee) - configurable
            if (Config.zombieStageModifiers && AfterdeathPlayerData.isZombie(player)) {
                AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
                
                // Rotting tier: -25% melee, +25% projectile and fire; old tier: -50% melee, +50% projectile and fire
                boolean isRottingTier = stage == AfterdeathStage.ZombieStage.ROTTING_ZOMBIE
                        || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                        || stage == AfterdeathStage.ZombieStage.ROTTING_HUSK;
                boolean isOldTier = stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE
                        || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
                        || stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK;
                
                if (isRottingTier) {
                    // A hit counts as melee only when the direct and the causing entity are the
                    // same living entity. An arrow has its shooter as the cause but the arrow as
                    // the direct entity, so it falls through to the projectile branch.
                    if (event.getSource().m_7639_() instanceof LivingEntity && event.getSource().m_7640_() == event.getSource().m_7639_()) {
                        // Melee reduction
                        event.setAmount(event.getAmount() * 0.75f);
                    } else if (event.getSource().m_269533_(DamageTypeTags.f_268549_)) {
                        // Projectile increase
                        event.setAmount(event.getAmount() * 1.25f);
                    } else if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                        // Increase fire damage to +25%
                        event.setAmount(event.getAmount() * 1.25f);
                    }
                } else if (isOldTier) {
                    if (event.getSource().m_7639_() instanceof LivingEntity && event.getSource().m_7640_() == event.getSource().m_7639_()) {
                        // Melee reduction
                        event.setAmount(event.getAmount() * 0.5f);
                    } else if (event.getSource().m_269533_(DamageTypeTags.f_268549_)) {
                        // Projectile increase
                        event.setAmount(event.getAmount() * 1.5f);
                    } else if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                        // Increase fire damage to +50%
                        event.setAmount(event.getAmount() * 1.5f);
                    }
                }
                
                // Drowned fire damage: Fresh (+25%), Rotting (+50%), Bloated (+100%)
                if (Config.drownedHigherSunDamage) {
                    // Drowned fire scaling applies only when the source is in the fire damage tag.
                    // The configured percent scales it, with 100 giving no extra.
                    if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
                            || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                            || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
                        if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                            // Apply configured base multiplier
                            float multiplier = Config.drownedSunDamageMultiplierPercent / 100.0f;
                            // Apply tier-specific multiplier
                            float stageMultiplier = 1.0f;
                            if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED) {
                                stageMultiplier = 1.25f; // +25% fire damage
                            } else if (stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED) {
                                stageMultiplier = 1.50f; // +50% fire damage
                            } else if (stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
                                stageMultiplier = 2.00f; // +100% fire damage
                            }
                            // Both multipliers apply on top of any earlier tier change. Example: a
                            // rotting drowned burning at 4 damage with the configured percent at
                            // 100 takes 4 * 1.25 = 5 from the tier block, then 5 * 1.0 * 1.50 =
                            // 7.5 here.
                            event.setAmount(event.getAmount() * multiplier * stageMultiplier);
                        }
                    }
                }
                
                // Mummified Husk / Parched - sun/fire damage reduction
                if ((stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK && Config.huskMummifiedFireReduction)
                        || (stage == AfterdeathStage.ZombieStage.PARCHED && Config.parchedFireReduction)) {
                    if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                        // This runs after the drowned and tier multipliers, so a mummified husk
                        // first takes the old-tier +50% on fire and then a quarter of that.
                        // Example: 4 becomes 6, then 1.5.
                        event.setAmount(event.getAmount() * 0.25f);
                    }
                }
            }
            
            // Global stage modifiers (projectile & melee) - configurable
            if (Config.skeletonStageModifiers && AfterdeathPlayerData.isZombie(player)) {
                // This block checks isZombie, just as the zombie block does, so a PARCHED player
                // can be scaled by both. The zombie block cuts fire to a quarter, then this one
                // multiplies it by 1.75.
                AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
                
                // Skeleton family (Skeleton, Bogged, Parched): +25% melee, +75% projectile and fire
                if (stage == AfterdeathStage.ZombieStage.SKELETON
                        || stage == AfterdeathStage.ZombieStage.BOGGED
                        || stage == AfterdeathStage.ZombieStage.PARCHED) {
                    if (event.getSource().m_7639_() instanceof LivingEntity && event.getSource().m_7640_() == event.getSource().m_7639_()) {
                        event.setAmount(event.getAmount() * 1.25f); // +25% melee damage
                    } else if (event.getSource().m_269533_(DamageTypeTags.f_268549_)) {
                        event.setAmount(event.getAmount() * 1.75f); // +75% projectile damage
                    } else if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                        event.setAmount(event.getAmount() * 1.75f); // +75% fire damage
                    }
                } 
                // Wither Skeleton - melee takes reduced damage, projectiles take increased damage
                else if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                    if (event.getSource().m_7639_() instanceof LivingEntity && event.getSource().m_7640_() == event.getSource().m_7639_()) {
                        event.setAmount(event.getAmount() * 0.25f); // -75% melee damage
                    } else if (event.getSource().m_269533_(DamageTypeTags.f_268549_)) {
                        event.setAmount(event.getAmount() * 1.75f); // +75% projectile damage
                    }
                }
            }
        }
        
        // Rusty iron tools - spread infection to players, poison to mobs
        Entity attackerEntity = event.getSource().m_7639_();
        if (attackerEntity instanceof LivingEntity livingAttacker) {
            ItemStack mainHand = livingAttacker.m_21205_();
            // An empty hand is skipped, so an unarmed attacker never spreads rust effects.
            if (!mainHand.m_41619_()) {
                Item item = mainHand.m_41720_();
                // Check if attacking with rusty iron unique items
                if (item == ExampleMod.RUSTY_IRON_SWORD.get()
                        || item == ExampleMod.RUSTY_IRON_PICKAXE.get()
                        || item == ExampleMod.RUSTY_IRON_AXE.get()
                        || item == ExampleMod.RUSTY_IRON_SHOVEL.get()
                        || item == ExampleMod.RUSTY_IRON_HOE.get()) {
                    LivingEntity target = event.getEntity();
                    if (target instanceof ServerPlayer victimPlayer) {
                        // Player victim - check zombie status and infection immunity
                        if (!AfterdeathPlayerData.isZombie(victimPlayer)
                                && !AfterdeathPlayerData.isInfectionImmune(victimPlayer)) {
                            // Infection from a rusty tool is only added when the victim is neither
                            // a zombie nor immune. A non-player victim is poisoned for 60 ticks (3
                            // seconds) instead.
                            addInfection(victimPlayer, 3);
                        }
                    } else {
                        // Mob victim - apply poison
                        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0));
                    }
                }
            }
        }
        
        // Thorns when the victim wears rusty iron armor and mobs/players hit the wearer
        LivingEntity victim = event.getEntity();
        Entity directAttacker = event.getSource().m_7640_();
        // The attacker must be a different living entity from the victim, and thorns damage itself
        // is excluded. Otherwise the thorns hit below would fire this handler again and loop.
        if (directAttacker instanceof LivingEntity livingDirectAttacker && livingDirectAttacker != victim
                && !event.getSource().m_276093_(DamageTypes.f_268440_)) {
            // Check if victim is wearing rusty iron armor or has rusty iron horse armor
            boolean hasRustyArmor = false;
            
            // Check horse armor for AbstractHorse entities
            if (victim instanceof AbstractHorse horse) {
                SimpleContainer inv = ((IAbstractHorseAccessor) horse).afterdeath$getInventory();
                if (inv != null) {
                    // Only the item in container slot 1 is compared, so a horse counts only when
                    // rusty horse armor is in that slot.
                    ItemStack armor = inv.m_8020_(1); // Slot 1 is horse armor slot
                    if (armor.m_41720_() == ExampleMod.RUSTY_IRON_HORSE_ARMOR.get()) {
                        hasRustyArmor = true;
                    }
                }
            } else {
                // Check armor slots
                int rustyArmorCount = 0;
                for (ItemStack armorStack : victim.m_6168_()) {
                    if (!armorStack.m_41619_()) {
                        Item armorItem = armorStack.m_41720_();
                        if (armorItem == ExampleMod.RUSTY_IRON_HELMET.get()
                                || armorItem == ExampleMod.RUSTY_IRON_CHESTPLATE.get()
                                || armorItem == ExampleMod.RUSTY_IRON_LEGGINGS.get()
                                || armorItem == ExampleMod.RUSTY_IRON_BOOTS.get()) {
                            rustyArmorCount++;
                        }
                    }
                }
                // Any single piece is enough
                hasRustyArmor = rustyArmorCount > 0;
            }
            
            // Deal thorns damage if wearing rusty armor
            if (hasRustyArmor) {
                // The random float is in the range 0 to 1, so the damage falls between 1.0 and
                // 2.0.
                float thornsDamage = 1.0F + victim.m_217043_().m_188501_(); // 1-2 damage
                // The source is victim-caused thorns damage, which the exclusion above filters out
                // when this hurt event comes back around.
                livingDirectAttacker.m_6469_(victim.m_269291_().m_269374_(victim), thornsDamage);
                
                // Player attacker - check zombie status and infection immunity
                if (livingDirectAttacker instanceof ServerPlayer attackerPlayer) {
                    if (!AfterdeathPlayerData.isZombie(attackerPlayer)
                            && !AfterdeathPlayerData.isInfectionImmune(attackerPlayer)) {
                        addInfection(attackerPlayer, 4);
                    }
                } else {
                    // Mob attacker - apply poison
                    livingDirectAttacker.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0));
                }
            }
        }
        
        // Unified hit effects for attacker when entities are hurt
        Entity sourceAttacker = event.getSource().m_7639_();
        if (sourceAttacker instanceof ServerPlayer zombieAttacker) {
            if (AfterdeathPlayerData.isZombie(zombieAttacker)) {
                AfterdeathStage.ZombieStage attackerStage = AfterdeathStage.zombieStage(zombieAttacker);
                
                // Husk family hunger on hit: Fresh Husk, Rotting Husk, Mummified Husk (configurable)
                if (Config.huskHungerOnHit
                        && (attackerStage == AfterdeathStage.ZombieStage.FRESH_HUSK
                        || attackerStage == AfterdeathStage.ZombieStage.ROTTING_HUSK
                        || attackerStage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK)) {
                    if (event.getSource().m_7640_() == zombieAttacker) {
                        event.getEntity().m_7292_(
                                new MobEffectInstance(MobEffects.f_19612_, Config.huskHungerDurationSeconds * 20, 0));
                    }
                }
                
                // Wither Skeleton family - stronger melee and wither effect
                if (attackerStage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                    // Increased melee damage with swords
                    if (Config.witherSkeletonSwordDamageBonusPercent != 0
                            && event.getSource().m_7640_() == zombieAttacker) {
                        // Check if holding a sword
                        if (zombieAttacker.m_21205_().m_41720_() instanceof SwordItem) {
                            // Example: a bonus percent of 50 multiplies by 1.5, and a negative
                            // percent reduces the damage.
                            event.setAmount(event.getAmount() * (1.0f + (Config.witherSkeletonSwordDamageBonusPercent / 100.0f)));
                        }
                    }
                    // Apply wither to hit targets
                    if (Config.witherSkeletonAppliesWither
                            && event.getSource().m_7639_() == zombieAttacker
                            && event.getSource().m_7640_() == zombieAttacker) {
                        event.getEntity().m_7292_(
                                new MobEffectInstance(
                                        MobEffects.f_19615_,
                                        Math.max(1, Config.witherSkeletonWitherDurationSeconds) * 20,
                                        0,
                                        false,
                                        true,
                                        true));
                    }
                }
                
                // Set target on fire if the zombie player is burning
                if (zombieAttacker.m_6060_()) {
                    // Sets the target on fire for 4 seconds.
                    event.getEntity().m_20254_(4);
                }
                
                // Remember retaliation for mobs hit by this zombie player
                if (event.getEntity() instanceof Mob hurtMob) {
                    // Don't set retaliation if the attacker is in Creative mode
                    boolean isCreativeOrSpectator = zombieAttacker.m_7500_();
                    boolean isHostile = hurtMob.m_6095_().m_204039_(INFECTION_SOURCES);
                    boolean isBoneStage = isBoneStage(attackerStage);
                    boolean isZombieFamilyTarget = isZombieFamilyMob(hurtMob);
                    // Apply retaliation to non-hostile mobs and zombie family mobs (for bone stages)
                    if (!isCreativeOrSpectator && (!isHostile || (isBoneStage && isZombieFamilyTarget))) {
                        rememberRetaliation(hurtMob, zombieAttacker);
                    }
                }
                
                // Apply infection on zombie-player hit to non-zombie players
                if (event.getEntity() instanceof ServerPlayer victimPlayer) {
                    boolean victimIsZombie = AfterdeathPlayerData.isZombie(victimPlayer);
                    if (!victimIsZombie) {
                        addInfection(victimPlayer, Config.infectionPerZombiePlayerHit);
                    }
                }
                // Returning here keeps a zombie player's hit from also adding mob-origin infection
                // below.
                return;
            }
        }
        // Mob-origin infection if a non-zombie mob/projectile hits a player
        if (sourceAttacker instanceof LivingEntity livingSourceAttacker) {
            if (event.getEntity() instanceof ServerPlayer victimPlayer && !AfterdeathPlayerData.isZombie(victimPlayer)) {
                // The direct entity is passed as well, so a projectile can be told apart from
                // melee.
                int infection = infectionFromMob(livingSourceAttacker, event.getSource().m_7640_());
                addInfection(victimPlayer, infection);
            }
        }
    }
    
    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        // Prevent tamed mobs from targeting owner, tamed mobs, or allies of owner
        if (event.getEntity() instanceof Mob mob && mob.getPersistentData().m_128471_("UndeadTamed")) {
            LivingEntity newTarget = event.getNewTarget();
            
            // Prevent targeting tamed mobs (same team)
            if (newTarget != null && newTarget.getPersistentData().m_128471_("UndeadTamed")) {
                event.setCanceled(true);
                return;
            }
            
            if (newTarget != null && mob.getPersistentData().m_128403_("UndeadOwner")) {
                UUID ownerUuid = mob.getPersistentData().m_128342_("UndeadOwner");
                
                // Prevent targeting the owner directly
                if (newTarget.m_20148_().equals(ownerUuid)) {
                    event.setCanceled(true);
                    return;
                }
                
                // Prevent targeting allies of the owner
                Player owner = mob.m_9236_().m_46003_(ownerUuid);
                if (owner != null) {
                    boolean isValid = false;
                    
                    // Can target the owner's last attacker or the owner's last victim
                    if (newTarget == owner.m_21188_() || newTarget == owner.m_21214_()) {
                        isValid = true;
                    }
                    
                    // Allow self-preservation (targeting whoever last hurt the mob)
                    if (newTarget == mob.m_21188_()) {
                        isValid = true;
                    }
                    
                    if (!isValid) {
                        event.setCanceled(true);
                        return;
                    }
                } else {
                    // If owner is null (e.g. logged out/dead), only allow self-preservation
                    if (newTarget != mob.m_21188_()) {
                        event.setCanceled(true);
                        return;
                    }
                }
            } else if (newTarget != null) {
                // No owner, only allow self-preservation
                if (newTarget != mob.m_21188_()) {
                    event.setCanceled(true);
                    return;
                }
            }
        }

        if (event.getNewTarget() instanceof ServerPlayer target) {
            if (event.getEntity() instanceof Mob targetingMob) {
                // Check if mob should ignore zombie players (tamed, loyal, or specific mob types)
                if (shouldMobIgnoreZombiePlayer(targetingMob, target)) {
                    // The target is cleared as well as the event cancelled, so the mob ends up
                    // with no target rather than keeping its old one.
                    event.setNewTarget(null);
                    event.setCanceled(true);
                    return;
                }
                
                int currentInfection = AfterdeathPlayerData.getInfection(target);
                // Infection of 201 or more counts as infected for targeting.
                boolean isInfected = currentInfection >= 201;
                boolean isZombieForm = AfterdeathPlayerData.isZombie(target);
                
                // If player is infected but not zombie yet, ignore by hostile mobs unless config allows
                if (isInfected && !isZombieForm && Config.hostileMobsIgnoreZombiePlayers) {
                    // Only exempt specific entity types
                    if (shouldAlwaysTargetPlayer(targetingMob, target)) {
                        // Types that always target are checked first, then mobs that are
                        // retaliating. All other mobs drop the infected player only when the
                        // config option is on.
                        return;
                    }
                    // Allow targeting if this mob retaliated (was damaged by this player)
                    if (isRetaliating(targetingMob, target)) {
                        return;
                    }
                    // Otherwise, prevent targeting infected players (benign but infectious state)
                    event.setNewTarget(null);
                    event.setCanceled(true);
                }
            }
        }
    }
    
    /**
     * Prevent projectiles from hitting tamed mobs or their owners
     */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        Projectile projectile = event.getProjectile();
        // Only the server side is handled, so the client neither cancels nor predicts these
        // impacts.
        if (projectile.m_9236_().m_5776_()) return;
        
        Entity shooter = projectile.m_19749_();
        if (!(shooter instanceof Mob mob) || !mob.getPersistentData().m_128471_("UndeadTamed")) {
            return;
        }
        
        // Check what was hit
        if (!(event.getRayTraceResult() instanceof EntityHitResult entityHitResult)) {
            return;
        }
        
        Entity hitEntity = entityHitResult.m_82443_();
        
        // Prevent hitting the owner
        if (mob.getPersistentData().m_128403_("UndeadOwner")) {
            UUID ownerUuid = mob.getPersistentData().m_128342_("UndeadOwner");
            // This only checks the owner UUID; it does not require the hit entity to be a player.
            if (hitEntity.m_20148_().equals(ownerUuid)) {
                event.setCanceled(true);
                return;
            }
        }
        
        // Prevent hitting other tamed mobs
        if (hitEntity.getPersistentData().m_128471_("UndeadTamed")) {
            event.setCanceled(true);
            return;
        }
    }
    
    @SubscribeEvent
    public static void onEnderManAnger(EnderManAngerEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            if (AfterdeathPlayerData.isZombie(player) && AfterdeathStage.isBoneStage(player)) {
                event.setCanceled(true);
            }
        }
    }
    
    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        // Bone Regeneration: allow only internal healing via Bone Regeneration (custom flag)
        if (event.getEntity() instanceof ServerPlayer player) {
            // Cancels every heal to bone-stage zombie players unless the BONE_HEALING flag is set
            // on this thread.
            if (AfterdeathPlayerData.isZombie(player) && AfterdeathStage.isBoneStage(player) && !BONE_HEALING.get()) {
                // Block natural regen, potion healing, and instant health
                event.setCanceled(true);
            }
        }
    }

    private static boolean hasNoArrowsInInventory(Player player) {
        // Scans every slot of the player's inventory, so arrows anywhere count, not just in the
        // hotbar or offhand.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && stack.m_41720_() instanceof ArrowItem) {
                return false;
            }
        }
        return true;
    }
    
    @SubscribeEvent
    public static void onGetProjectile(LivingGetProjectileEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!AfterdeathPlayerData.isZombie(player)) return;

        // Only apply to bow and crossbow
        Item weapon = event.getProjectileWeaponItemStack().m_41720_();
        // Only bows and crossbows get replacement ammunition. Other projectile weapons keep the
        // default lookup.
        if (weapon != Items.f_42411_ && weapon != Items.f_42717_) return;

        ItemStack projectile = event.getProjectileItemStack();
        if (hasInfiniteBoneArrows(player)) {
            // Use regular arrows if available, otherwise use stage-based arrows
            if (!projectile.m_41619_() && projectile.m_41720_() instanceof ArrowItem && !hasNoArrowsInInventory(player)) {
                // Player has regular arrows in the inventory: use a copy of them
                event.setProjectileItemStack(projectile.m_41777_());
            } else {
                // No regular arrows: use stage-based arrows
                AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
                if (stage == AfterdeathStage.ZombieStage.BOGGED) {
                    // Bogged: poisonous tipped arrows
                    ItemStack tippedArrow = new ItemStack(Items.f_42738_);
                    PotionUtils.m_43549_(tippedArrow, Potions.f_43584_); // Poison
                    event.setProjectileItemStack(tippedArrow);
                } else if (stage == AfterdeathStage.ZombieStage.PARCHED) {
                    // Parched: weak tipped arrows
                    ItemStack tippedArrow = new ItemStack(Items.f_42738_);
                    PotionUtils.m_43549_(tippedArrow, Potions.f_43593_); // Weakness
                    event.setProjectileItemStack(tippedArrow);
                } else {
                    // Other stages: plain arrows
                    event.setProjectileItemStack(new ItemStack(Items.f_42412_));
                }
            }
        }
    }
    
    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (AfterdeathPlayerData.isZombie(player) && AfterdeathStage.isBoneStage(player)) {
                // Bone-stage zombie players cannot start eating anything edible.
                if (event.getItem().m_41720_().m_41472_()) {
                    event.setCanceled(true);
                }
            }
        }
    }
    
    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ItemStack used = event.getItem();
            // Apply golden apple effects
            if (used.m_150930_(Items.f_42436_)
                    || used.m_150930_(Items.f_42437_)) {
                handleGoldenAppleFinished(player, used);
            }
            // Apply food penalties/bonuses
            if (used.m_41720_().m_41472_()) {
                adjustFoodForState(player, used);
            }
        }
    }
    
}
