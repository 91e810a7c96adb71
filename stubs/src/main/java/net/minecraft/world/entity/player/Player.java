// Stand-in for Minecraft 1.20.1's Player (not the real game): name, inventory, abilities, food, menus, pose sizes, player tick events.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stat;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    public enum BedSleepingProblem { NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OBSTRUCTED, OTHER_PROBLEM, NOT_SAFE }

    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public final AbstractContainerMenu f_36095_ = new InventoryMenu(inventory); // inventoryMenu
    public AbstractContainerMenu f_36096_ = f_36095_; // containerMenu (the open menu)
    protected boolean f_36078_; // wasUnderwater
    private boolean spectator;

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        // Always the offline-mode id here; the game uses the profile's own id when it has one.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String m_6302_() { return name; }
    @Override public Component m_7755_() { return Component.m_237113_(name); }
    @Override public Component m_5446_() { return m_7755_(); }
    @Override public SoundSource m_5720_() { return SoundSource.PLAYERS; }

    public Inventory m_150109_() { return inventory; }
    /**
     * Always right here; the game reads the player's main-hand setting.
     */
    public net.minecraft.world.entity.HumanoidArm m_5737_() { return net.minecraft.world.entity.HumanoidArm.RIGHT; } // getMainArm (right-handed)
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public boolean m_7500_() { return abilities.f_35937_; }
    @Override public boolean m_5833_() { return spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }
    /** Hurt, so healing would do something. */
    public boolean m_36325_() { return m_21223_() > 0.0F && m_21223_() < m_21233_(); }
    /** Sneaking makes the secondary use active. */
    public boolean m_36341_() { return m_6144_(); }

    /** Message to this player (chat or action bar); a plain player shows nothing, ServerPlayer records it. */
    public void m_5661_(Component message, boolean actionBar) {}

    /** Statistics: counts per stat. */
    public final Map<Stat<?>, Integer> stats = new HashMap<>();
    /**
     * The game's Player records no stats at all; only ServerPlayer counts them.
     */
    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }

    /** Forge block reach (plain constant, no reach attribute). */
    public double getBlockReach() { return m_7500_() ? 5.0 : 4.5; }

    /**
     * Forge dig speed: the held item's speed against the block (1 unless a tool suits it), cut fivefold under water and fivefold off
     * the ground, then PlayerEvent.BreakSpeed may change it (-1 when cancelled).
     */
    public float getDigSpeed(BlockState state, BlockPos pos) {
        // Unlike the game, Efficiency, Haste, Mining Fatigue and Aqua Affinity change nothing
        // here.
        float speed = m_21205_().m_41691_(state);
        if (m_5842_()) speed /= 5.0F;
        if (!m_20096_()) speed /= 5.0F;
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, speed, pos);
        return MinecraftForge.EVENT_BUS.post(event) ? -1.0F : event.getNewSpeed();
    }

    /** Whether the block drops for this player: yes unless it needs the right tool, then PlayerEvent.HarvestCheck decides. */
    public boolean m_36298_(BlockState state) {
        PlayerEvent.HarvestCheck event = new PlayerEvent.HarvestCheck(this, state, !state.m_60834_() || m_21205_().isCorrectToolForDrops(state));
        MinecraftForge.EVENT_BUS.post(event);
        return event.canHarvest();
    }

    // Equipment lives in the inventory.
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }
    @Override
    protected void setSlotStack(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /** Drops a stack in front of the player as an item entity added to the level. */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_() || m_9236_() == null) return null;
        // Unlike the game, the item gets no pickup delay or throw motion, and traceItem is
        // ignored.
        ItemEntity item = EntityType.f_20461_.m_20615_(m_9236_());
        item.m_6034_(m_20185_(), m_20188_() - 0.3, m_20189_());
        item.m_32045_(stack);
        m_9236_().m_7967_(item);
        return item;
    }
    /** Pickup animation for an item entity; the stand-in draws nothing. */
    public void m_7938_(Entity itemEntity, int count) {}

    // Pose sizes (mixin targets: getDimensions, getStandingEyeHeight)
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return switch (pose) {
            case CROUCHING -> EntityDimensions.m_20395_(0.6F, 1.5F);
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> EntityDimensions.m_20395_(0.6F, 0.6F);
            case SLEEPING -> EntityDimensions.m_20398_(0.2F, 0.2F);
            case DYING -> EntityDimensions.m_20398_(0.2F, 0.2F);
            default -> EntityDimensions.m_20395_(0.6F, 1.8F);
        };
    }
    @Override
    protected float m_6431_(Pose pose, EntityDimensions dims) {
        return switch (pose) {
            case CROUCHING -> 1.27F;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4F;
            case SLEEPING, DYING -> 0.2F;
            default -> 1.62F;
        };
    }

    /** Sets and returns whether the eyes are in water (mixin target: updateIsUnderwater). */
    protected boolean updateIsUnderwater() {
        f_36078_ = m_5842_();
        return f_36078_;
    }

    /** One tick, between Forge's PlayerTickEvent START and END. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        updateIsUnderwater();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + name + "]"; }
}
