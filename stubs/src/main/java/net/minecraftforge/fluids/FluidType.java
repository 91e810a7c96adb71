// Stand-in for Forge 47's FluidType (not the real Forge): a fluid's shared properties (sounds, motion, drowning, ...).
package net.minecraftforge.fluids;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.SoundAction;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class FluidType {
    private final String descriptionId;
    private final double motionScale;
    private final boolean canPushEntity;
    private final boolean canSwim;
    private final boolean canDrown;
    private final float fallDistanceModifier;
    private final boolean canExtinguish;
    private final boolean canConvertToSource;
    private final boolean supportsBoating;
    private final boolean canHydrate;
    private final int lightLevel;
    private final int density;
    private final int temperature;
    private final int viscosity;
    private final Map<SoundAction, SoundEvent> sounds;

    public FluidType(Properties properties) {
        this.descriptionId = properties.descriptionId;
        this.motionScale = properties.motionScale;
        this.canPushEntity = properties.canPushEntity;
        this.canSwim = properties.canSwim;
        this.canDrown = properties.canDrown;
        this.fallDistanceModifier = properties.fallDistanceModifier;
        this.canExtinguish = properties.canExtinguish;
        this.canConvertToSource = properties.canConvertToSource;
        this.supportsBoating = properties.supportsBoating;
        this.canHydrate = properties.canHydrate;
        this.lightLevel = properties.lightLevel;
        this.density = properties.density;
        this.temperature = properties.temperature;
        this.viscosity = properties.viscosity;
        this.sounds = Map.copyOf(properties.sounds);
    }

    public String getDescriptionId() { return descriptionId; }
    public int getLightLevel() { return lightLevel; }
    public int getDensity() { return density; }
    public int getTemperature() { return temperature; }
    public int getViscosity() { return viscosity; }
    public float getFallDistanceModifier(Entity entity) { return fallDistanceModifier; }
    public boolean canSwim(Entity entity) { return canSwim; }
    public boolean canPushEntity(Entity entity) { return canPushEntity; }
    public boolean canHydrate(Entity entity) { return canHydrate; }
    public boolean supportsBoating(Entity boat) { return supportsBoating; }

    // Factor applied to an entity's motion while in this fluid.
    public double motionScale(Entity entity) { return motionScale; }

    public boolean canDrownIn(LivingEntity entity) { return canDrown; }

    public boolean canExtinguish(Entity entity) { return canExtinguish; }

    public boolean canExtinguish(FluidState state, BlockGetter getter, BlockPos pos) { return canExtinguish; }

    public boolean canConvertToSource(FluidState state, LevelReader reader, BlockPos pos) { return canConvertToSource; }

    public boolean canConvertToSource(FluidStack stack) { return canConvertToSource; }

    public SoundEvent getSound(SoundAction action) { return sounds.get(action); }

    public SoundEvent getSound(Entity entity, SoundAction action) { return getSound(action); }

    public SoundEvent getSound(Player player, BlockGetter getter, BlockPos pos, SoundAction action) { return getSound(action); }

    public SoundEvent getSound(FluidStack stack, SoundAction action) { return getSound(action); }

    // Whether placing this fluid at pos makes it vanish instead (none by default).
    public boolean isVaporizedOnPlacement(Level level, BlockPos pos, FluidStack stack) { return false; }

    // Plays the vaporize sound, if this type has one.
    public void onVaporize(Player player, Level level, BlockPos pos, FluidStack stack) {
        // This plays the sound at a fixed pitch of 1.0 and spawns nothing, while Forge randomizes
        // the pitch and adds large smoke particles.
        SoundEvent sound = getSound(player, level, pos, SoundAction.FLUID_VAPORIZE);
        if (sound != null) {
            level.m_5594_(player, pos, sound, SoundSource.BLOCKS, 0.5F, 1.0F);
        }
    }

    // Client rendering hooks (textures, tint, fog); see IClientFluidTypeExtensions.of.
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
    }

    @Override
    public String toString() { return "FluidType[" + descriptionId + "]"; }

    public static final class Properties {
        private String descriptionId = "fluid";
        private double motionScale = 0.014D;
        private boolean canPushEntity = true;
        private boolean canSwim = true;
        private boolean canDrown = true;
        private float fallDistanceModifier = 0.5F;
        private boolean canExtinguish;
        private boolean canConvertToSource;
        private boolean supportsBoating;
        private boolean canHydrate;
        private int lightLevel;
        private int density = 1000;
        private int temperature = 300;
        private int viscosity = 1000;
        private final Map<SoundAction, SoundEvent> sounds = new HashMap<>();

        private Properties() {
        }

        public static Properties create() { return new Properties(); }

        public Properties descriptionId(String descriptionId) { this.descriptionId = descriptionId; return this; }
        public Properties motionScale(double motionScale) { this.motionScale = motionScale; return this; }
        public Properties canPushEntity(boolean canPushEntity) { this.canPushEntity = canPushEntity; return this; }
        public Properties canSwim(boolean canSwim) { this.canSwim = canSwim; return this; }
        public Properties canDrown(boolean canDrown) { this.canDrown = canDrown; return this; }
        public Properties fallDistanceModifier(float fallDistanceModifier) { this.fallDistanceModifier = fallDistanceModifier; return this; }
        public Properties canExtinguish(boolean canExtinguish) { this.canExtinguish = canExtinguish; return this; }
        public Properties canConvertToSource(boolean canConvertToSource) { this.canConvertToSource = canConvertToSource; return this; }
        public Properties supportsBoating(boolean supportsBoating) { this.supportsBoating = supportsBoating; return this; }
        public Properties canHydrate(boolean canHydrate) { this.canHydrate = canHydrate; return this; }
        public Properties lightLevel(int lightLevel) { this.lightLevel = lightLevel; return this; }
        public Properties density(int density) { this.density = density; return this; }
        public Properties temperature(int temperature) { this.temperature = temperature; return this; }
        public Properties viscosity(int viscosity) { this.viscosity = viscosity; return this; }
        public Properties sound(SoundAction action, SoundEvent sound) { sounds.put(action, sound); return this; }
    }
}
