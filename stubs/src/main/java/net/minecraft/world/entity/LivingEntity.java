// Stand-in for Minecraft 1.20.1's LivingEntity (not the real game): health, attributes, effects, equipment, hurt/heal/death events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private float health;
    private float absorption;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity lastHurtByMob;
    private Entity lastHurtMob;
    private float speed;
    protected boolean f_20890_; // dead
    public float f_20883_; // yBodyRot
    public float f_20885_; // yHeadRot
    protected boolean f_20899_; // jumping
    public float f_20900_; // xxa (strafe input)
    public float f_20901_; // yya
    public float f_20902_; // zza (forward input)
    public boolean f_20911_; // swinging
    public InteractionHand f_20912_; // swingingArm
    private InteractionHand usingHand;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        if (supplier != null) supplier.applyTo(attributes);
        this.health = m_21233_();
    }

    /** Base attributes every living entity has. */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_);
    }

    // Health
    public float m_21223_() { return health; }
    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(value, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public boolean m_21224_() { return health <= 0.0F; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0.0F; }
    public float m_6103_() { return absorption; }
    // getArmorValue: the defense of the worn armour pieces
    public int m_21230_() {
        int armor = 0;
        for (ItemStack stack : m_6168_()) {
            if (stack.m_41720_() instanceof net.minecraft.world.item.ArmorItem item) {
                armor += item.getDefense();
            }
        }
        return armor;
    }
    public void m_7911_(float amount) { absorption = Math.max(0.0F, amount); }

    // Attributes
    public AttributeMap m_21204_() { return attributes; }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public float m_6113_() { return speed; }
    public void m_7910_(float speed) { this.speed = speed; }

    // Mob type and breathing (mixin targets: getMobType, canBreatheUnderwater)
    public MobType m_6336_() { return MobType.f_21640_; }
    public boolean m_6040_() { return m_6336_() == MobType.f_21641_; }

    // Effects
    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }
    /** Adds an effect; an existing one is kept unless the new one is stronger or lasts longer. */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        MobEffect type = effect.m_19544_();
        MobEffectInstance old = activeEffects.get(type);
        if (old != null) {
            boolean stronger = effect.m_19564_() > old.m_19564_();
            boolean longer = effect.m_19564_() == old.m_19564_() && (effect.m_267577_() || (!old.m_267577_() && effect.m_19557_() > old.m_19557_()));
            if (!stronger && !longer) return false;
            type.m_6386_(this, attributes, old.m_19564_());
        }
        activeEffects.put(type, new MobEffectInstance(effect));
        type.m_6385_(this, attributes, effect.m_19564_());
        return true;
    }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance old = activeEffects.remove(effect);
        if (old == null) return false;
        effect.m_6386_(this, attributes, old.m_19564_());
        return true;
    }
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }
    public Map<MobEffect, MobEffectInstance> m_21221_() { return activeEffects; }
    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) m_21195_(e);
        return any;
    }

    // Equipment (players keep theirs in the inventory, see Player)
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    protected void setSlotStack(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    /** Sets a slot and posts LivingEquipmentChangeEvent when the stack changes. */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        ItemStack from = m_6844_(slot);
        setSlotStack(slot, stack == null ? ItemStack.f_41583_ : stack);
        if (from != stack) MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, from, m_6844_(slot)));
    }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    /** Armour stacks, feet to head. */
    public Iterable<ItemStack> m_6168_() {
        List<ItemStack> list = new ArrayList<>();
        for (EquipmentSlot s : EquipmentSlot.values()) if (s.m_20743_() == EquipmentSlot.Type.ARMOR) list.add(m_6844_(s));
        return list;
    }

    // Combat memory
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public void m_6703_(LivingEntity mob) { lastHurtByMob = mob; }
    public Entity m_21214_() { return lastHurtMob; }
    public void m_21335_(Entity mob) { lastHurtMob = mob; }

    /**
     * Hurt: LivingAttackEvent (cancel stops), LivingHurtEvent (amount may change, cancel stops),
     * absorption first, then health; at zero health the entity dies.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No armour, enchantment or effect reduction and no invulnerability ticks here, unlike the
        // game, so every hit that gets through takes the full event amount.
        if (m_213877_() || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        amount = hurt.getAmount();
        if (source.m_7639_() instanceof LivingEntity attacker) {
            m_6703_(attacker);
            attacker.m_21335_(this);
        }
        if (amount <= 0.0F) return false;
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        m_21153_(health - (amount - absorbed));
        if (m_21224_() && !useTotem(source)) m_6667_(source);
        return true;
    }

    /** A held Totem of Undying saves a dying entity unless LivingUseTotemEvent is cancelled: used up, health 1. */
    private boolean useTotem(DamageSource source) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = m_21120_(hand);
            if (stack.m_150930_(net.minecraft.world.item.Items.TOTEM_OF_UNDYING)) {
                if (MinecraftForge.EVENT_BUS.post(new LivingUseTotemEvent(this, source, stack, hand))) return false;
                // Only health is set here; in the game a totem also clears effects and grants
                // regeneration, absorption and fire resistance.
                stack.m_41774_(1);
                m_21153_(1.0F);
                return true;
            }
        }
        return false;
    }

    /** Death: LivingDeathEvent (cancel keeps it alive); otherwise dead, and non-players are removed. */
    public void m_6667_(DamageSource source) {
        if (f_20890_) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        f_20890_ = true;
        if (!(this instanceof net.minecraft.world.entity.player.Player)) m_146870_();
    }

    /** Heal: LivingHealEvent may change the amount or cancel. */
    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        if (health > 0.0F) m_21153_(health + event.getAmount());
    }

    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        f_20911_ = true;
        f_20912_ = hand;
    }

    public void m_6674_(InteractionHand hand) { m_21011_(hand, false); }

    // Using an item (drawing a bow, eating, blocking): held in use until stopped.
    public void m_6672_(InteractionHand hand) { usingHand = hand; useItemRemaining = 72000; } // startUsingItem
    public boolean m_6117_() { return usingHand != null; } // isUsingItem
    public InteractionHand m_7655_() { return usingHand; } // getUsedItemHand
    public int m_21212_() { return usingHand == null ? 0 : useItemRemaining; } // getUseItemRemainingTicks

    // Pose-driven looks: swimming lies the body down; gliding and the riptide spin by their poses (no flight time is counted).
    public float m_20998_(float partialTick) { return m_6067_() ? 1.0F : 0.0F; } // getSwimAmount
    public boolean m_21255_() { return m_20089_() == Pose.FALL_FLYING; } // isFallFlying
    public int m_21256_() { return 0; } // getFallFlyingTicks
    public boolean m_21209_() { return m_20089_() == Pose.SPIN_ATTACK; } // isAutoSpinAttack
    /** Tells watchers the item in a hand broke; the stand-in shows nothing. */
    public void m_21190_(InteractionHand hand) {}

    /** Knockback away from direction (dx, dz) with the given strength. */
    public void m_147240_(double strength, double dx, double dz) {
        // Knockback resistance is not applied here, unlike the game, which first scales the
        // strength down by it.
        if (strength <= 0) return;
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-5) return;
        Vec3 v = m_20184_();
        double kx = dx / len * strength, kz = dz / len * strength;
        m_20334_(v.f_82479_ / 2.0 - kx, m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_, v.f_82481_ / 2.0 - kz);
        f_19812_ = true;
    }

    /** Moves by the input vector (mixin target: travel); plain: no physics, just a step. */
    public void m_7023_(Vec3 input) {
        if (input.f_82479_ == 0 && input.f_82481_ == 0) return;
        double yaw = Math.toRadians(m_146908_());
        double s = Math.sin(yaw), c = Math.cos(yaw), f = speed;
        m_6034_(m_20185_() + (input.f_82479_ * c - input.f_82481_ * s) * f, m_20186_(), m_20189_() + (input.f_82481_ * c + input.f_82479_ * s) * f);
        // A step on the ground sounds (mixin target: playStepSound).
        if (m_20096_() && m_9236_() != null) {
            BlockPos below = m_20183_().m_7495_();
            m_7355_(below, m_9236_().m_8055_(below));
        }
    }

    /** One tick: LivingTickEvent (cancel skips), effects count down, air runs out under water, travel by the inputs. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        // A copy, since an effect's action may add or remove effects.
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            if (!inst.m_19552_(this) && activeEffects.get(inst.m_19544_()) == inst) {
                activeEffects.remove(inst.m_19544_());
                inst.m_19544_().m_6386_(this, attributes, inst.m_19564_());
            }
        }
        if (m_6084_() && m_5842_() && !m_6040_()) {
            m_20301_(m_20146_() - 1);
            if (m_20146_() <= -20) {
                m_20301_(0);
                m_6469_(m_269291_().drown(), 2.0F);
            }
        } else if (m_20146_() < m_6062_()) {
            m_20301_(Math.min(m_20146_() + 4, m_6062_()));
        }
        if (m_6084_()) m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
    }
}
