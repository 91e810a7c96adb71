// Stand-in for Minecraft 1.20.1's Entity (not the real game): position, rotation, level, uuid, persistent data, riding, fire, air.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeEntity;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.fluids.FluidType;

public abstract class Entity implements IForgeEntity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    public float f_19859_; // yRotO
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround;
    public boolean f_19812_; // hasImpulse
    public int f_19797_; // tickCount
    private final CompoundTag persistentData = new CompoundTag();
    private boolean removed;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private int remainingFireTicks;
    private int airSupply = 300;
    private boolean sprinting, shiftKeyDown;
    private final Set<String> tags = new HashSet<>();
    private Component customName;
    private boolean customNameVisible;
    private Pose pose = Pose.STANDING;
    private EntityDimensions dimensions;
    private float eyeHeight;
    protected final RandomSource random = RandomSource.m_216327_();
    private final SynchedEntityData entityData = new SynchedEntityData(this);

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type != null ? type.m_20680_() : EntityDimensions.m_20395_(0.6F, 1.8F);
        this.eyeHeight = m_6380_(Pose.STANDING, dimensions);
    }

    // Level and server
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); }
    public DamageSources m_269291_() { return DamageSources.INSTANCE; }
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public RandomSource m_217043_() { return random; }
    public SynchedEntityData m_20088_() { return entityData; }
    @Override public CompoundTag getPersistentData() { return persistentData; }

    // Position and rotation
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + eyeHeight; }
    public int m_146903_() { return (int) Math.floor(x); }
    public int m_146904_() { return (int) Math.floor(y); }
    public int m_146907_() { return (int) Math.floor(z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    /** The block the entity stands on. */
    public BlockPos m_20097_() { return BlockPos.m_274561_(x, y - 0.2, z); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    protected void m_19915_(float yRot, float xRot) { this.yRot = yRot % 360.0F; this.xRot = xRot % 360.0F; }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_19915_(yRot, xRot);
        f_19859_ = yRot;
    }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    /** Unit look vector from yaw and pitch. */
    public Vec3 m_20252_(float partialTicks) {
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        double c = Math.cos(p);
        return new Vec3(Math.sin(w) * c, -Math.sin(p), Math.cos(w) * c);
    }
    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    // Size and pose
    public EntityDimensions m_6972_(Pose pose) { return type != null ? type.m_20680_() : dimensions; }
    /** Eye height for a pose (mixin target: getEyeHeight); asks the standing eye height. */
    protected float m_6380_(Pose pose, EntityDimensions dims) { return m_6431_(pose, dims); }
    protected float m_6431_(Pose pose, EntityDimensions dims) { return dims.f_20378_ * 0.85F; }
    public float m_20192_() { return eyeHeight; }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    public AABB m_20191_() {
        double hw = dimensions.f_20377_ / 2.0;
        return new AABB(x - hw, y, z - hw, x + hw, y + dimensions.f_20378_, z + hw);
    }
    public Pose m_20089_() { return pose; }
    public void m_20124_(Pose pose) { this.pose = pose; m_6210_(); }
    public boolean m_6047_() { return pose == Pose.CROUCHING; } // isCrouching
    public boolean m_6067_() { return pose == Pose.SWIMMING; } // isVisuallySwimming
    /** Recomputes size and eye height for the pose; Forge lets EntityEvent.Size change both. */
    public void m_6210_() {
        EntityDimensions dims = m_6972_(pose);
        EntityEvent.Size event = new EntityEvent.Size(this, pose, dims, m_6380_(pose, dims));
        MinecraftForge.EVENT_BUS.post(event);
        dimensions = event.getNewSize();
        eyeHeight = event.getNewEyeHeight();
    }

    // Removal and liveness
    public void m_146870_() { removed = true; }
    public boolean m_213877_() { return removed; }
    public boolean m_6084_() { return !removed; }

    // Damage (plain entities take none; LivingEntity overrides)
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean m_5825_() { return type != null && type.m_20672_(); }

    // Fluids, fire, air
    private boolean fluidAt(double py, TagKey<Fluid> tag) {
        if (level == null) return false;
        FluidState fs = level.m_6425_(BlockPos.m_274561_(x, py, z));
        return fs != null && fs.m_205070_(tag);
    }
    private boolean waterAt(double py) { return fluidAt(py, FluidTags.f_13131_); }
    /** Whether the eyes are in a fluid of the tag. */
    public boolean m_204029_(TagKey<Fluid> tag) { return fluidAt(m_20188_(), tag); }
    /**
     * Each call reads the fluid in the one block at the feet, or at the eyes for m_5842_, while
     * the game answers from flags it updates during its tick.
     */
    public boolean m_20069_() { return waterAt(y); }
    public boolean m_5842_() { return waterAt(m_20188_()); }
    public boolean m_20071_() { return m_20069_() || (level != null && level.m_46758_(m_20183_())); }
    private FluidType fluidTypeAt(double py) {
        if (level == null) return null;
        FluidState fs = level.m_6425_(BlockPos.m_274561_(x, py, z));
        return fs == null ? null : fs.m_76152_().getFluidType();
    }
    @Override public boolean isInFluidType(FluidType t) { return t != null && t == fluidTypeAt(y); }
    @Override public FluidType getEyeInFluidType() { return fluidTypeAt(m_20188_()); }
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void m_20095_() { remainingFireTicks = 0; }
    public boolean m_6060_() { return remainingFireTicks > 0 && !m_5825_(); }
    public int m_20094_() { return remainingFireTicks; }
    public int m_20146_() { return airSupply; }
    public void m_20301_(int air) { airSupply = air; }
    public int m_6062_() { return 300; }

    // Movement flags
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    public boolean m_5833_() { return false; }

    // Riding: EntityMountEvent may veto
    public boolean m_20329_(Entity vehicle) {
        if (vehicle == this || this.vehicle == vehicle) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, true))) return false;
        if (this.vehicle != null) m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }
    public void m_8127_() {
        if (vehicle == null) return;
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, false))) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }
    public Entity m_20202_() { return vehicle; }
    public boolean m_20159_() { return vehicle != null; }
    public List<Entity> m_20197_() { return passengers; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }
    /** The passenger steering this entity; plain entities have none. */
    public LivingEntity m_6688_() { return null; }

    // Names and tags
    public Component m_7770_() { return customName; }
    public boolean m_8077_() { return customName != null; }
    public void m_6593_(Component name) { customName = name; }
    public boolean m_20151_() { return customNameVisible; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public Component m_7755_() { return customName != null ? customName : Component.m_237113_(type != null ? type.toString() : "entity"); }
    public Component m_5446_() { return m_7755_(); }
    public Set<String> m_19880_() { return tags; }
    public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }

    // Sounds
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    /**
     * This stub plays the sound even for silent entities, for which the game plays nothing.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (level != null) level.m_6269_(null, this, sound, m_5720_(), volume, pitch);
    }
    /**
     * Empty here, while the game plays the step sound of the block walked on.
     */
    protected void m_7355_(BlockPos pos, BlockState state) {
        // Plain step sound: none without a block sound table.
    }

    /** One game tick: age, fire and passengers; subclasses add their own rules. */
    public void m_8119_() {
        f_19797_++;
        f_19859_ = yRot;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + " @ " + x + "," + y + "," + z + "]";
    }
}
