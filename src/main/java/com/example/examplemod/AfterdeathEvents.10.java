package com.example.examplemod;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {
    /**
     * Fixed UUIDs let each tick find and replace this mod's own speed modifiers instead of
     * stacking new ones; changing them would leave old modifiers on existing players.
     */
    private static final UUID DROWNED_WALK_SPEED_MODIFIER_ID = UUID.fromString("646db8a3-bbca-46a3-bb81-196dbd087920");
    private static final UUID DROWNED_SWIM_SPEED_MODIFIER_ID = UUID.fromString("73981bc8-b570-4f5b-9b43-269bfca26649");

    /**
     * Keyed by player UUID. Entries are written whenever a player's stage is set or changes, so
     * stage-change checks compare against the new stage rather than the old one.
     */
    private static final Map<UUID, AfterdeathStage.ZombieStage> PREVIOUS_ZOMBIE_STAGES = new ConcurrentHashMap<>();

    /**
     * A player with no zombie stage, or a stage not listed below, falls back to the same default
     * sound.
     */
    private static SoundEvent zombieDeathSound(ServerPlayer player) {
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        if (stage == null) return SoundEvents.f_12603_;
        return switch (stage) {
            case FRESH_DROWNED, ROTTING_DROWNED, BLOATED_DROWNED -> SoundEvents.f_11817_;
            case FRESH_HUSK, ROTTING_HUSK, MUMMIFIED_HUSK -> SoundEvents.f_12045_;
            case SKELETON -> SoundEvents.f_12424_;
            case BOGGED -> (SoundEvent) ExampleMod.BOGGED_DEATH.get();
            case PARCHED -> (SoundEvent) ExampleMod.PARCHED_DEATH.get();
            case WITHER_SKELETON -> SoundEvents.f_12560_;
            default -> SoundEvents.f_12603_;
        };
    }

    /**
     * Any block counts as infected if it is one of these block types; other checks build on this
     * test.
     */
    public static boolean isInfectedBlock(Block b) {
        return b instanceof InfectedGenericBlock
                || b instanceof InfectedFallingBlock
                || b instanceof InfectedSlabBlock
                || b instanceof InfectedStairBlock
                || b instanceof InfectedRotatedPillarBlock
                || b instanceof InfectedWallBlock
                || b instanceof InfectedFenceBlock
                || b instanceof WetInfectedSpongeBlock;
    }

    /**
     * An empty stack is never infected. Otherwise the stack is infected if it is one of the two
     * listed items, or a block item whose block passes isInfectedBlock.
     */
    public static boolean isInfectedItem(ItemStack stack) {
        if (stack.m_41619_()) return false;
        Item item = stack.m_41720_();

        if (item == ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get() || item == ExampleMod.WET_INFECTED_SPONGE_ITEM.get()) {
            return true;
        }

        if (item instanceof BlockItem bi) {
            return isInfectedBlock(bi.m_40614_());
        }
        return false;
    }

    /**
     * Fluid is checked at two points, the player's block position and eye height, so a player
     * counts as in infected water when only one of them is submerged. Both the source and flowing
     * fluids count.
     */
    public static boolean isInInfectedWater(Player player) {
        Fluid fluidFoot = player.m_9236_().m_6425_(player.m_20183_()).m_76152_();
        Fluid fluidEye = player.m_9236_().m_6425_(new BlockPos(player.m_146903_(), (int)player.m_20188_(), player.m_146907_())).m_76152_();

        return fluidFoot == ExampleMod.INFECTED_WATER.get() || fluidFoot == ExampleMod.FLOWING_INFECTED_WATER.get() ||
                fluidEye == ExampleMod.INFECTED_WATER.get() || fluidEye == ExampleMod.FLOWING_INFECTED_WATER.get();
    }

    /**
     * Runs every tick, so each config amount below is added per tick while the condition holds.
     */
    private static void tickInfectedDirtMechanics(ServerPlayer player) {
        // Nếu có miễn nhiễm, xóa nhiễm trùng cũ và không thêm mới nữa
        if (AfterdeathPlayerData.isInfectionImmune(player)) {
            // Data is cleared and synced only when there is infection to clear, which avoids a
            // network sync every tick for immune players.
            if (AfterdeathPlayerData.getInfection(player) > 0) {
                AfterdeathPlayerData.setInfection(player, 0);
                removeStateEffects(player); // Gỡ hết hiệu ứng trạng thái
                AfterdeathNetwork.syncStateToTrackingAndSelf(player);
            }
            return;
        }

        Level level = player.m_9236_();
        BlockPos feetPos = player.m_20183_();
        BlockPos standOnPos = player.m_20097_();

        // Both the feet block and the block stood on are checked, so thin or partial infected
        // blocks still count.
        boolean standingOnInfected = isInfectedBlock(level.m_8055_(feetPos).m_60734_()) ||
                isInfectedBlock(level.m_8055_(standOnPos).m_60734_());
        boolean inInfectedWater = isInInfectedWater(player);

        if (standingOnInfected || inInfectedWater) {
            if (AfterdeathPlayerData.isZombie(player)) {
                // A zero or negative interval turns regeneration off, and the guard also prevents
                // a modulo by zero. With an interval of 40, an undead player heals 1 point every
                // 40 ticks.
                if (Config.zombieRegenInterval > 0 && player.f_19797_ % Config.zombieRegenInterval == 0) {
                    player.m_5634_(1.0f);
                }
            } else {
                // Standing on infected ground and being in infected water both add to the same
                // tick, so doing both at once adds both amounts.
                if (standingOnInfected && Config.infectedDirtStepInfection > 0) {
                    addInfection(player, Config.infectedDirtStepInfection);
                }
                if (inInfectedWater && Config.infectedWaterSwimInfection > 0) {
                    addInfection(player, Config.infectedWaterSwimInfection);
                }
            }
        }

        // =================================================================================
        // CƠ CHẾ TRUYỀN BỆNH QUA VẬT PHẨM BỊ NHIỄM
        // =================================================================================
        if (!AfterdeathPlayerData.isZombie(player) && Config.humanInfectedDirtInventoryInfection > 0) {
            // A held infected item takes priority. The inventory penalty below applies only when
            // neither hand holds one, so the two never stack.
            boolean holdingInfected = isInfectedItem(player.m_21205_()) || isInfectedItem(player.m_21206_());

            if (holdingInfected) {
                addInfection(player, Config.humanInfectedDirtInventoryInfection);
            } else if (hasInfectedItemInInventory(player)) {
                // Mang vật phẩm nhiễm trong túi đồ: gây 2 sát thương
                player.m_6469_(player.m_269291_().m_269425_(), 2.0f);
                // This point is added regardless of the config amount, but the branch is only
                // reached when that amount is above zero.
                addInfection(player, 1); // Vẫn lây 1 điểm
            }
        }
    }

    /**
     * Scans every slot index the inventory reports and stops at the first infected stack.
     */
    private static boolean hasInfectedItemInInventory(Player player) {
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (isInfectedItem(stack)) {
                return true;
            }
        }
        return false;
    }

    private enum BodyStealOutcome { NONE, VICTIM_BECOMES_ZOMBIE, VICTIM_STAYS_HUMAN }

    /**
     * Immunity is checked before anything is dropped or changed, so an immune player keeps the
     * inventory and stays human.
     */
    private static void transformLivingPlayerIntoZombie(ServerPlayer player, Entity killer, DamageSource source) {
        // Kiểm tra miễn nhiễm trước khi biến hóa
        if (AfterdeathPlayerData.isInfectionImmune(player)) {
            AfterdeathPlayerData.setPendingZombification(player, false);
            AfterdeathPlayerData.setInfection(player, 0);
            removeStateEffects(player);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
            return;
        }

        // The death location is recorded and items are dropped before the zombie flag is set, so
        // both happen while the player is still human.
        AfterdeathPlayerData.markDeathLocation(player);
        dropInventoryForZombification(player);
        AfterdeathPlayerData.setPendingZombification(player, false);

        // Order of precedence: the killer's kind comes first, then the player's own conditions and
        // the damage type, then the biome. Plain "zombie" is the fallback.
        String type = "zombie";
        if (killer instanceof Drowned ||
                (killer instanceof Player kp && AfterdeathPlayerData.isZombie(kp) && "drowned".equals(AfterdeathPlayerData.getUndeadType(kp)))) {
            type = "drowned";
            if (killer instanceof ServerPlayer sp) {
                AfterdeathAdvancements.grant(sp, "davy_jones");
            }
        } else if (killer instanceof Husk ||
                (killer instanceof Player kp2 && AfterdeathPlayerData.isZombie(kp2) && "husk".equals(AfterdeathPlayerData.getUndeadType(kp2)))) {
            type = "husk";
        } else if (player.m_5842_() || player.m_20069_() ||
                (source != null && source.m_276093_(DamageTypes.f_268722_))) {
            type = "drowned";
        } else if (isHotDryBiome(player.m_9236_(), player.m_20183_())) {
            type = "husk";
        }

        AfterdeathPlayerData.setZombie(player, true);
        AfterdeathPlayerData.setUndeadType(player, type);
        AfterdeathPlayerData.setInfection(player, 0);
        player.m_20095_();
        // Health is clamped to the range 1 to 8 and also capped at max health. A max of 20 gives
        // 8, and a max of 4 gives 4.
        player.m_21153_(Math.max(1.0f, Math.min(player.m_21233_(), 8.0f)));
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19606_, 100, 1, false, false, true));
        if ("drowned".equals(type)) {
            AfterdeathAdvancements.grant(player, "pineapple_under_sea");
        } else if ("husk".equals(type)) {
            AfterdeathAdvancements.grant(player, "touch_some_sand");
        } else {
            AfterdeathAdvancements.grant(player, "afterdeath");
        }
        // Khởi tạo stage mới vào cache trước khi áp dụng attributes
        PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
        AfterdeathPlayerData.applyTransformEffects(player, 3); // Hiệu ứng biến hình
        AfterdeathSackHelper.syncLoginState(player);
        enforceZombieInventory(player);
        applyStateMobEffects(player);
        player.f_36095_.m_38946_();
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
    }

    /**
     * A biome counts as hot and dry when its temperature value is above 0.85, or whenever the
     * level is the dimension compared here.
     */
    private static boolean isHotDryBiome(Level level, BlockPos pos) {
        Holder<Biome> biome = level.m_204166_(pos);
        // Kiểm tra nhiệt độ cao (desert, badlands, etc.) hoặc dimension Nether
        return biome.m_203334_().m_47554_() > 0.85f || level.m_46472_() == Level.f_46429_;
    }

    // Cache kết quả kiểm tra biome hot/dry trong persistent data để tránh query mỗi tick
    private static boolean isCachedHotDryBiome(ServerPlayer player) {
        // The stored flag is refreshed once every 20 ticks. Between refreshes it can be up to 19
        // ticks stale, and before the first refresh it reads as false.
        if (player.f_19797_ % 20 == 0) {
            player.getPersistentData().m_128379_("afterdeath.HotDryCached",
                    isHotDryBiome(player.m_9236_(), player.m_20183_()));
        }
        return player.getPersistentData().m_128471_("afterdeath.HotDryCached");
    }

    private static void tickDrowningAndDrying(ServerPlayer player) {
        String type = AfterdeathPlayerData.getUndeadType(player);

        if (AfterdeathStage.isBoneStage(player)) {
            // --- WITHER SKELETON LOGIC ---
            if (player.m_9236_().m_46472_() == Level.f_46429_) {
                if (!AfterdeathStage.isWitherSkeletonStage(player)) {
                    long netherTime = AfterdeathPlayerData.getNetherTimeTicks(player);
                    netherTime++;
                    // 36000 ticks is 30 minutes at 20 ticks per second. The counter only moves
                    // while the player is in that dimension and is kept between visits.
                    if (netherTime >= 36000) {
                        AfterdeathPlayerData.get(player).m_128379_("IsWitherSkeleton", true);
                        AfterdeathAdvancements.grant(player, "withered");
                        // The stage cache is cleared because the stored flag changes the computed
                        // stage.
                        clearCachedZombieStage(player.m_20148_());
                        refreshPlayerDimensionsSafely(player);
                    } else {
                        AfterdeathPlayerData.setNetherTimeTicks(player, netherTime);
                    }
                }
            }

            // --- BOGGED LOGIC ---
            if (AfterdeathStage.zombieStage(player) == AfterdeathStage.ZombieStage.BOGGED) {
                if (AfterdeathPlayerData.isSheared(player)) {
                    // Wetness is sampled once a second and stored. The regrowth timer below reads
                    // the stored value on every tick.
                    if (player.f_19797_ % 20 == 0) {
                        boolean inSwampOrMangrove = false;
                        Holder<Biome> biomeHolder = player.m_9236_().m_204166_(player.m_20183_());
                        if (biomeHolder.m_203543_().isPresent()) {
                            // Biome matching is by substring of the key path, so any biome whose
                            // path contains "swamp" or "mangrove" counts.
                            String path = biomeHolder.m_203543_().get().m_135782_().m_135815_();
                            if (path.contains("swamp") || path.contains("mangrove")) {
                                inSwampOrMangrove = true;
                            }
                        }
                        BlockState stateAt = player.m_9236_().m_8055_(player.m_20183_());
                        BlockState stateBelow = player.m_9236_().m_8055_(player.m_20183_().m_7495_());
                        boolean inMudOrWater = player.m_20069_() || stateAt.m_60713_(Blocks.f_49990_) || stateBelow.m_60713_(Blocks.f_49990_) ||
                                stateBelow.m_60713_(Blocks.f_220864_) || stateBelow.m_60713_(Blocks.f_220834_);

                        player.getPersistentData().m_128379_("afterdeath.BoggedWet", inSwampOrMangrove || inMudOrWater);
                    }

                    if (player.getPersistentData().m_128471_("afterdeath.BoggedWet")) {
                        long timer = AfterdeathPlayerData.getShearedTime(player);
                        timer++;
                        // The multiplication is done in long to avoid int overflow. For example,
                        // 300 seconds gives 6000 wet ticks before regrowth, and the timer keeps
                        // its value while the player is dry.
                        if (timer >= Config.boggedMushroomRegrowthSeconds * 20L) {
                            AfterdeathPlayerData.setSheared(player, false);
                            AfterdeathPlayerData.setShearedTime(player, 0);
                        } else {
                            AfterdeathPlayerData.setShearedTime(player, timer);
                        }
                    }
                }
            }
        }

        // --- ZOMBIE DRYING LOGIC ---
        if ("zombie".equals(type) && !AfterdeathStage.isBoneStage(player)) {
            // In these modes progress is reset to zero rather than paused.
            if (player.m_7500_() || player.m_5833_()) {
                if (AfterdeathPlayerData.getDryingProgress(player) > 0) {
                    AfterdeathPlayerData.setDryingProgress(player, 0);
                }
            } else if (player.m_20071_()) {
                int prog = AfterdeathPlayerData.getDryingProgress(player);
                if (prog > 0) {
                    AfterdeathPlayerData.setDryingProgress(player, prog - 1);
                }
            } else {
                // Cache hot/dry biome check mỗi 20 tick thay vì mỗi tick
                boolean hotDry = isCachedHotDryBiome(player);
                if (hotDry) {
                    int prog = AfterdeathPlayerData.getDryingProgress(player);
                    if (prog < 100) {
                        // One point every 6 ticks, so 100 points take 600 ticks, which is 30
                        // seconds of continuous exposure. Progress decays by 1 per tick otherwise.
                        int dryRate = 6; // Husk transformation rate
                        if (player.f_19797_ % dryRate == 0) {
                            prog++;
                            AfterdeathPlayerData.setDryingProgress(player, prog);
                            if (prog >= 100) {
                                AfterdeathPlayerData.setUndeadType(player, "husk");
                                // WasHusk stays set after conversion. Progress is reset so the
                                // next type starts from zero.
                                AfterdeathPlayerData.get(player).m_128379_("WasHusk", true);
                                AfterdeathAdvancements.grant(player, "touch_some_sand");
                                AfterdeathPlayerData.setDryingProgress(player, 0);
                                clearCachedZombieStage(player.m_20148_());
                                // The cache is cleared and then re-seeded with the new stage
                                // before effects are re-applied, for the same reason as at
                                // creation.
                                PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
                                removeStateEffects(player);
                                applyStateMobEffects(player);
                                AfterdeathPlayerData.applyTransformEffects(player, 3);
                                AfterdeathNetwork.syncStateToTrackingAndSelf(player);
                            }
                        }
                    }
                } else {
                    int prog = AfterdeathPlayerData.getDryingProgress(player);
                    if (prog > 0) {
                        AfterdeathPlayerData.setDryingProgress(player, prog - 1);
                    }
                }
            }
        } else if ("drowned".equals(type) && !AfterdeathStage.isBoneStage(player)) {
            if (player.m_7500_() || player.m_5833_()) {
                if (AfterdeathPlayerData.getDryingProgress(player) > 0) {
                    AfterdeathPlayerData.setDryingProgress(player, 0);
                }
            } else if (player.m_20071_()) {
                int prog = AfterdeathPlayerData.getDryingProgress(player);
                if (prog > 0) {
                    AfterdeathPlayerData.setDryingProgress(player, prog - 1);
                }
            } else {
                int prog = AfterdeathPlayerData.getDryingProgress(player);
                if (prog < 100) {
                    // 100 points at one point per 10 ticks is 1000 ticks, which is 50 seconds.
                    int dryRate = 10; // Mỗi 10 tick tăng 1% (100% trong 50s)
                    if (player.f_19797_ % dryRate == 0) {
                        prog++;
                        AfterdeathPlayerData.setDryingProgress(player, prog);
                        if (prog >= 100) {
                            AfterdeathPlayerData.setUndeadType(player, "zombie");
                            AfterdeathPlayerData.setDryingProgress(player, 0);
                            clearCachedZombieStage(player.m_20148_());
                            PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
                            removeStateEffects(player);
                            applyStateMobEffects(player);
                            AfterdeathPlayerData.applyTransformEffects(player, 3);
                            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
                        }
                    }
                }
            }
        } else {
            // Any other type or bone stage always holds progress at zero.
            if (AfterdeathPlayerData.getDryingProgress(player) > 0) {
                AfterdeathPlayerData.setDryingProgress(player, 0);
            }
        }

        // --- UNDEAD PENALTIES ---
        if ("drowned".equals(type)) {
            if (player.m_20071_()) {
                player.getPersistentData().m_128405_("DrownedOutOfWaterTicks", 0);
            } else {
                int ticks = player.getPersistentData().m_128451_("DrownedOutOfWaterTicks");
                player.getPersistentData().m_128405_("DrownedOutOfWaterTicks", ++ticks);
                // The effects start after 200 ticks (10 seconds) and are renewed every tick with
                // an 80-tick duration. The counter resets to zero as soon as the condition above
                // is true again.
                if (ticks > 200) {
                    if (!player.m_7500_() && !player.m_5833_()) {
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0, false, false, true));
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 80, 1, false, false, true));
                    }
                }
            }
        } else if ("husk".equals(type)) {
            // The first branch applies the stronger effect, so the two never combine.
            if (Config.huskWeakInWater && !player.m_7500_() && !player.m_5833_()) {
                if (player.m_20069_()) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1, false, false, true));
                } else if (player.m_9236_().m_46758_(player.m_20183_())) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0, false, false, true));
                }
            }
            if (player.m_204029_(FluidTags.f_13131_) && !player.m_7500_() && !player.m_5833_()) {
                // The config value is a multiplier that includes the normal loss. A value of 3
                // removes 2 extra air per tick, and a value of 1 or less adds nothing. Air never
                // goes below 0.
                int extraDecrease = Config.huskDrownSpeedMultiplier - 1;
                if (extraDecrease > 0) {
                    int air = player.m_20146_();
                    if (air > 0) {
                        player.m_20301_(Math.max(0, air - extraDecrease));
                    }
                }
            }
        }
    }

    private static void updateDrownedSpeedModifiers(ServerPlayer player) {
        String type = AfterdeathPlayerData.getUndeadType(player);
        if ("drowned".equals(type)) {
            // Tốc độ theo giai đoạn drowned (fresh/rotting/bloated)
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
            double walkPct = Config.drownedWalkSpeedPercent;
            double swimPct = Config.drownedSwimSpeedPercent;

            if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED) {
                walkPct = Config.drownedFreshWalkSpeedPercent;
                swimPct = Config.drownedFreshSwimSpeedPercent;
            } else if (stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED) {
                walkPct = Config.drownedRottingWalkSpeedPercent;
                swimPct = Config.drownedRottingSwimSpeedPercent;
            } else if (stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
                walkPct = Config.drownedBloatedWalkSpeedPercent;
                swimPct = Config.drownedBloatedSwimSpeedPercent;
            }

            AttributeInstance walkSpeed = player.m_21051_(Attributes.f_22279_);
            if (walkSpeed != null) {
                AttributeModifier current = walkSpeed.m_22111_(DROWNED_WALK_SPEED_MODIFIER_ID);
                // A percentage is turned into a MULTIPLY_TOTAL amount. 80 gives -0.2, so speed is
                // multiplied by 0.8. 100 gives 0.0, which means no change.
                double walkMultiplier = (walkPct / 100.0) - 1.0;
                // Exact equality is reliable here because the value is recomputed from the same
                // config each tick. The modifier is replaced only when the value changes, since
                // adding one with an existing UUID requires removing the old one first.
                if (current == null || current.m_22218_() != walkMultiplier) {
                    if (current != null) walkSpeed.m_22120_(DROWNED_WALK_SPEED_MODIFIER_ID);
                    walkSpeed.m_22118_(new AttributeModifier(DROWNED_WALK_SPEED_MODIFIER_ID, "Drowned walk speed modifier", walkMultiplier, AttributeModifier.Operation.MULTIPLY_TOTAL));
                }
            }

            AttributeInstance swimSpeed = player.m_21051_((Attribute) ForgeMod.SWIM_SPEED.get());
            if (swimSpeed != null) {
                AttributeModifier current = swimSpeed.m_22111_(DROWNED_SWIM_SPEED_MODIFIER_ID);
                double swimMultiplier = (swimPct / 100.0) - 1.0;
                if (current == null || current.m_22218_() != swimMultiplier) {
                    if (current != null) swimSpeed.m_22120_(DROWNED_SWIM_SPEED_MODIFIER_ID);
                    swimSpeed.m_22118_(new AttributeModifier(DROWNED_SWIM_SPEED_MODIFIER_ID, "Drowned swim speed modifier", swimMultiplier, AttributeModifier.Operation.MULTIPLY_TOTAL));
                }
            }
        } else {
            // Non-drowned players have only this mod's own modifiers removed; modifiers added by
            // anything else are left in place.
            AttributeInstance walkSpeed = player.m_21051_(Attributes.f_22279_);
            if (walkSpeed != null && walkSpeed.m_22111_(DROWNED_WALK_SPEED_MODIFIER_ID) != null)
                walkSpeed.m_22120_(DROWNED_WALK_SPEED_MODIFIER_ID);
            AttributeInstance swimSpeed = player.m_21051_((Attribute) ForgeMod.SWIM_SPEED.get());
            if (swimSpeed != null && swimSpeed.m_22111_(DROWNED_SWIM_SPEED_MODIFIER_ID) != null)
                swimSpeed.m_22120_(DROWNED_SWIM_SPEED_MODIFIER_ID);
        }
    }

}
