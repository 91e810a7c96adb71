package com.example.examplemod;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HoneycombItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        if (stack.m_150930_(Items.f_42590_)) {
            Level level = player.m_9236_();
            double reach = player.getBlockReach();
            Vec3 eyePos = player.m_146892_();
            Vec3 viewVector = eyePos.m_82549_(player.m_20252_(1.0F).m_82490_(reach));
            // A right-click in the air does not raise a block event, so the item handler traces
            // the player's view itself; SOURCE_ONLY means only fluid source blocks are hit.
            BlockHitResult hitResult = level.m_45547_(new ClipContext(eyePos, viewVector, ClipContext.Block.OUTLINE, ClipContext.Fluid.SOURCE_ONLY, player));
            if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                BlockPos pos = hitResult.m_82425_();
                BlockState state = level.m_8055_(pos);
                // The block is infected water itself, or another block whose fluid state is
                // infected water.
                if (state.m_60713_(ExampleMod.INFECTED_WATER_BLOCK.get()) || 
                    level.m_6425_(pos).m_192917_(ExampleMod.INFECTED_WATER.get())) {
                    level.m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11770_, SoundSource.NEUTRAL, 1.0F, 1.0F);
                    ItemStack result = PotionUtils.m_43549_(
                        new ItemStack(Items.f_42589_), ExampleMod.SHORT_INFECTIOUS_POTION.get()
                    );
                    // ItemUtils returns the filled potion in the hand when the last bottle is
                    // used, otherwise it shrinks the stack and gives the potion; in creative mode
                    // the empty bottle is kept.
                    ItemStack filledStack = ItemUtils.m_41813_(stack, player, result);
                    player.m_21008_(event.getHand(), filledStack);
                    player.m_36246_(Stats.f_12982_.m_12902_(Items.f_42590_));
                    event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                    event.setCanceled(true);
                    return;
                }
            }
        }
        boolean isNormalZombie = AfterdeathPlayerData.isZombie(player);
        boolean isBone = AfterdeathStage.isBoneStage(player);
        if (isNormalZombie && isBone) {
            // Bone-stage undead players cannot eat any edible item; this check comes before the
            // heal-item check, so an edible heal item is refused here too.
            if (stack.m_41720_().m_41472_()) {
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }
            // Any other non-edible item keeps its vanilla right-click use.
            if (!stack.m_150930_(Items.f_42500_)) {
                return;
            }
            // Healing runs only on the server, but both sides cancel the event, so the bone-stage
            // player never eats the item through the vanilla path.
            if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer sp) {
                healBoneStagePlayer(sp, stack, event.getHand());
            }
            event.setCancellationResult(InteractionResult.m_19078_(player.m_9236_().f_46443_));
            event.setCanceled(true);
            return;
        }
    }

    /**
     * 普通箭、光灵箭或非感染药水的药箭掉进污染水时，转化为感染药水箭。
     * 此事件在 {@link net.minecraftforge.event.TickEvent.Phase#END} 阶段于服务端执行，
     * 检查 {@link ItemEntity} 的物品后替换实体物品。
     */
    @SubscribeEvent
    public static void onInfectedWaterArrowDipping(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_()) return;
        if (!(event.level instanceof ServerLevel level)) return;
        // Only game ticks whose count is a multiple of 10 do the scan, so an arrow can sit in
        // infected water for up to 9 ticks before it converts.
        if ((level.m_46467_() % 10L) != 0L) return; // 每 10 tick 扫描一次
        for (Entity entity : level.m_8583_()) {
            // Dead item entities can still be in the iteration during this tick, so they are
            // skipped to avoid converting an item that is already removed.
            if (!(entity instanceof ItemEntity itemEntity) || !itemEntity.m_6084_()) continue;
            ItemStack stack = itemEntity.m_32055_();
            if (!isTransformableArrow(stack)) continue;
            if (!isInInfectedWater(level, itemEntity.m_20183_())) continue;

            // 原位替换为感染药水箭（tipped arrow）。保留堆叠数量。
            ItemStack converted = new ItemStack(Items.f_42738_, stack.m_41613_());
            PotionUtils.m_43549_(converted, ExampleMod.SHORT_INFECTIOUS_POTION.get());
            itemEntity.m_32045_(converted);
            level.m_5594_(null, itemEntity.m_20183_(), SoundEvents.f_11937_,
                SoundSource.BLOCKS, 0.5F, 1.0F + level.f_46441_.m_188501_() * 0.4F);
            for (int i = 0; i < 4; i++) {
                // Each particle is offset by a random 0 to 1 block on x and z, and sits between
                // 0.8 and 1.0 blocks above the item.
                level.m_8767_(ParticleTypes.f_123762_,
                    itemEntity.m_20185_() + level.f_46441_.m_188500_(),
                    itemEntity.m_20186_() + 0.8 + level.f_46441_.m_188500_() * 0.2,
                    itemEntity.m_20189_() + level.f_46441_.m_188500_(),
                    1, 0, 0, 0, 0);
            }
        }
    }

    /** 判断一个物品堆栈是否是“未被感染药水赋魔”的普通箭，对应需要触发转化的箭。 */
    private static boolean isTransformableArrow(ItemStack stack) {
        // 普通箭与光灵箭都视作“未感染药水”；无药水的药箭也触发转化
        if (stack.m_150930_(Items.f_42412_) || stack.m_150930_(Items.f_42737_)) return true;
        // A tipped arrow with any non-infectious potion, including none, is converted; arrows that
        // already carry one of the four infectious potions return false, so they are not converted
        // again every 10 ticks.
        if (stack.m_150930_(Items.f_42738_)) {
            Potion potion = PotionUtils.m_43579_(stack);
            // 已经是四种感染药水中的任意一种，视为已被“转化”，避免无限刷新
            return potion != ExampleMod.SHORT_INFECTIOUS_POTION.get()
                    && potion != ExampleMod.INFECTIOUS_POTION.get()
                    && potion != ExampleMod.LONG_INFECTIOUS_POTION.get()
                    && potion != ExampleMod.STRONG_INFECTIOUS_POTION.get();
        }
        return false;
    }

    /** 判断方块位置是否为污染水体（污染水方块 或 流体为 {@link ExampleMod#INFECTED_WATER}）。 */
    private static boolean isInInfectedWater(Level level, BlockPos pos) {
        // The same test is used by the bottle check in the item handler, so dipping arrows and
        // filling bottles agree on what counts as infected water.
        BlockState state = level.m_8055_(pos);
        return state.m_60713_(ExampleMod.INFECTED_WATER_BLOCK.get())
            || level.m_6425_(pos).m_192917_(ExampleMod.INFECTED_WATER.get());
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();

        // 亡灵玩家右键刷怪笼：绑定重生点
        if (block == Blocks.f_50085_
                && AfterdeathPlayerData.isZombie(player)
                && Config.enableUndeadCustomRespawn
                && Config.undeadSpawnerBindingEnabled) {
            boolean isWither = AfterdeathStage.isWitherSkeletonStage(player);
            // Wither skeleton stage players may bind a spawner only in the Nether; the client also
            // cancels, so neither side opens the spawner's normal use.
            if (isWither && level.m_46472_() != Level.f_46429_) {
                if (!level.f_46443_) {
                    player.m_5661_(
                        Component.m_237115_("message.afterdeath.spawner_nether_only"), true);
                }
                event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                event.setCanceled(true);
                return;
            }
            // Every other undead stage may bind a spawner only in the Overworld; the refusal
            // message is sent from the server alone so it is not shown twice.
            if (!isWither && level.m_46472_() != Level.f_46428_) {
                if (!level.f_46443_) {
                    player.m_5661_(
                        Component.m_237115_("message.afterdeath.spawner_overworld_only"), true);
                }
                event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                event.setCanceled(true);
                return;
            }
            if (!level.f_46443_ && player instanceof ServerPlayer sp) {
                AfterdeathPlayerData.setBoundSpawner(sp, level.m_46472_(), pos);
                level.m_5594_(null, pos, SoundEvents.f_12326_, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (level instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123745_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.8, pos.m_123343_() + 0.5,
                        15, 0.3, 0.3, 0.3, 0.05);
                    sl.m_8767_(ParticleTypes.f_123746_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.8, pos.m_123343_() + 0.5,
                        8, 0.2, 0.2, 0.2, 0.02);
                }
                player.m_5661_(
                    Component.m_237115_("message.afterdeath.spawner_bound"), true);
            }
            // 触发挥动手臂动画
            player.m_21011_(event.getHand(), true);
            event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
            event.setCanceled(true);
            return;
        }

        // 使用空玻璃瓶收集污染水
        if (stack.m_150930_(Items.f_42590_)
                && (state.m_60713_(ExampleMod.INFECTED_WATER_BLOCK.get())
                || (InfectedFluidHelper.isWaterlogged(state) && InfectedWaterloggedData.isMarked(level, pos)))) {
            level.m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11770_, SoundSource.NEUTRAL, 1.0F, 1.0F);
            ItemStack result = PotionUtils.m_43549_(
                new ItemStack(Items.f_42589_), ExampleMod.SHORT_INFECTIOUS_POTION.get());
            ItemStack filledStack = ItemUtils.m_41813_(stack, player, result);
            player.m_21008_(event.getHand(), filledStack);
            player.m_36246_(Stats.f_12982_.m_12902_(Items.f_42590_));
            event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
            event.setCanceled(true);
            return;
        }

        // 使用空桶收集被标记的含水方块中的污染水
        if (stack.m_150930_(Items.f_42446_)
                && InfectedWaterloggedData.isMarked(level, pos)
                && InfectedFluidHelper.isWaterlogged(state)) {
            // Only the server changes the world, clears the mark and swaps the bucket; the client
            // still plays the swing and sound below for quick feedback.
            if (!level.f_46443_) {
                // The waterlogged property is cleared only if the state has it, since a marked
                // position may hold a block without that property.
                if (state.m_61138_(BlockStateProperties.f_61362_)) {
                    level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, false), 3);
                }
                if (level instanceof ServerLevel sl) {
                    // The mark is cleared together with the water, so a later waterlogging at this
                    // position stays plain water.
                    InfectedWaterloggedData.set(sl, pos, false);
                }
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                    ItemStack filledBucket = new ItemStack(ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get());
                    // When the last empty bucket is used, the filled bucket takes its place in the
                    // hand; otherwise it goes to the inventory, and is dropped if the inventory is
                    // full.
                    if (stack.m_41619_()) {
                        player.m_21008_(event.getHand(), filledBucket);
                    } else if (!player.m_150109_().m_36054_(filledBucket)) {
                        player.m_36176_(filledBucket, false);
                    }
                }
            }
            level.m_5594_(player, pos, SoundEvents.f_11781_, SoundSource.BLOCKS, 1.0F, 1.0F);
            player.m_6674_(event.getHand());
            event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
            event.setCanceled(true);
            return;
        }

        // 感染方块的打蜡、去蜡与刮锈
        Block originalBlock = null;
        // Only these infected block types expose their original block; for any other block
        // originalBlock stays null and the wax and scrape branches are skipped.
        if (block instanceof InfectedGenericBlock igb) originalBlock = igb.getOriginalBlock();
        else if (block instanceof InfectedSlabBlock isb) originalBlock = isb.getOriginalBlock();
        else if (block instanceof InfectedStairBlock ist) originalBlock = ist.getOriginalBlock();
        else if (block instanceof InfectedRotatedPillarBlock irp) originalBlock = irp.getOriginalBlock();
        else if (block instanceof InfectedWallBlock iwb) originalBlock = iwb.getOriginalBlock();
        else if (block instanceof InfectedFenceBlock ifb) originalBlock = ifb.getOriginalBlock();

        if (originalBlock != null) {
            if (stack.m_150930_(Items.f_42784_)) {
                // Waxing maps the original block through the vanilla honeycomb table, then back to
                // its infected version; if either lookup fails, the click falls through to the
                // undead limits below.
                Block waxedOriginal = HoneycombItem.f_150863_.get().get(originalBlock);
                if (waxedOriginal != null) {
                    Block waxedInfected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(waxedOriginal);
                    if (waxedInfected != null) {
                        if (!level.f_46443_) {
                            // getMatchingState is used so the new infected block keeps the
                            // matching properties of the old state, such as slab type or stair
                            // facing.
                            BlockState newState = InfectedBlockHelper.getMatchingState(state, waxedInfected);
                            level.m_46597_(pos, newState);
                            if (player instanceof ServerPlayer sp) CriteriaTriggers.f_10562_.m_285767_(sp, pos, stack);
                        }
                        level.m_5594_(player, pos, SoundEvents.f_144178_, SoundSource.BLOCKS, 1.0F, 1.0F);
                        // Event ids 3003, 3004 and 3005 play the vanilla wax-on, wax-off and
                        // scrape effects.
                        level.m_5898_(null, 3003, pos, 0);
                        if (!player.m_7500_()) stack.m_41774_(1);
                        player.m_6674_(event.getHand());
                        event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                        event.setCanceled(true);
                        return;
                    }
                }
            } else if (stack.canPerformAction(net.minecraftforge.common.ToolActions.AXE_SCRAPE)) {
                // The axe first removes wax; only when the block is not waxed does it try scraping
                // off one weathering stage.
                Block unwaxedOriginal = HoneycombItem.f_150864_.get().get(originalBlock);
                if (unwaxedOriginal != null) {
                    Block unwaxedInfected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(unwaxedOriginal);
                    if (unwaxedInfected != null) {
                        if (!level.f_46443_) {
                            BlockState newState = InfectedBlockHelper.getMatchingState(state, unwaxedInfected);
                            level.m_46597_(pos, newState);
                            stack.m_41622_(1, player, p -> p.m_21190_(event.getHand()));
                            if (player instanceof ServerPlayer sp) CriteriaTriggers.f_10562_.m_285767_(sp, pos, stack);
                        }
                        level.m_5594_(player, pos, SoundEvents.f_144060_, SoundSource.BLOCKS, 1.0F, 1.0F);
                        level.m_5898_(null, 3004, pos, 0);
                        player.m_6674_(event.getHand());
                        event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                        event.setCanceled(true);
                        return;
                    }
                }

                // Scraping moves the original block back one oxidation stage; a block with no
                // earlier stage, or one whose earlier stage has no infected version, is left to
                // the undead limits below.
                java.util.Optional<Block> previousOriginalOpt = WeatheringCopper.m_154890_(originalBlock);
                if (previousOriginalOpt.isPresent()) {
                    Block previousOriginal = previousOriginalOpt.get();
                    Block previousInfected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(previousOriginal);
                    if (previousInfected != null) {
                        if (!level.f_46443_) {
                            BlockState newState = InfectedBlockHelper.getMatchingState(state, previousInfected);
                            level.m_46597_(pos, newState);
                            stack.m_41622_(1, player, p -> p.m_21190_(event.getHand()));
                            if (player instanceof ServerPlayer sp) CriteriaTriggers.f_10562_.m_285767_(sp, pos, stack);
                        }
                        level.m_5594_(player, pos, SoundEvents.f_144059_, SoundSource.BLOCKS, 1.0F, 1.0F);
                        level.m_5898_(null, 3005, pos, 0);
                        player.m_6674_(event.getHand());
                        event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }

        // —— 以下为“普通亡灵”（含骷髅/凋灵等变体）的方块交互限制 ——
        // 仅阻止该玩家，绝不影响其他玩家的交互。
        if (!AfterdeathPlayerData.isZombieClientSafe(player)) return;
        // Creative-mode undead players are never limited.
        if (player.m_7500_()) return;

        // 潜行且主手持有物品时不做拦截，保留原版行为。
        if (player.m_6144_() && !player.m_21205_().m_41619_()) {
            return;
        }

        boolean blocked = false;
        // 根据亡灵阶段应用对应的限制配置
        if (AfterdeathStage.isWitherSkeletonStageClientSafe(player) || AfterdeathStage.isSkeletonStageClientSafe(player)) {
            // 骷髅：使用 Config.skeletonCan* 配置
            if (!Config.skeletonCanSleep && block instanceof BedBlock) {
                blocked = true;
            } else if (!Config.skeletonCanOpenChests && isChestLike(block)) {
                blocked = true;
            } else if (!Config.skeletonCanUseCraftingTable && block == Blocks.f_50091_) {
                blocked = true;
            } else if (!Config.skeletonCanOpenDoors && block instanceof DoorBlock) {
                blocked = true;
            } else if (!Config.skeletonCanOpenTrapdoors && block instanceof TrapDoorBlock) {
                blocked = true;
            } else if (!Config.skeletonCanOpenFenceGates && block instanceof FenceGateBlock) {
                blocked = true;
            } else if (!Config.skeletonCanUseButtonsAndLevers
                    && (block instanceof ButtonBlock || block instanceof LeverBlock)) {
                blocked = true;
            }
        } else {
            // 僵尸：使用 Config.zombieCan* 配置
            if (!Config.zombieCanSleep && block instanceof BedBlock) {
                blocked = true;
            } else if (!Config.zombieCanOpenChests && isChestLike(block)) {
                blocked = true;
            } else if (!Config.zombieCanUseCraftingTable && block == Blocks.f_50091_) {
                blocked = true;
            } else if (!Config.zombieCanOpenDoors && block instanceof DoorBlock) {
                blocked = true;
            } else if (!Config.zombieCanOpenTrapdoors && block instanceof TrapDoorBlock) {
                blocked = true;
            } else if (!Config.zombieCanOpenFenceGates && block instanceof FenceGateBlock) {
                blocked = true;
            } else if (!Config.zombieCanUseButtonsAndLevers
                    && (block instanceof ButtonBlock || block instanceof LeverBlock)) {
                blocked = true;
            }
        }

        // When no rule matches, the event is left alone, so the vanilla interaction goes ahead.
        if (blocked) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }
}
