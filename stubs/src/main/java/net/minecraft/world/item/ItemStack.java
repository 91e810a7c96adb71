// Stand-in for Minecraft 1.20.1's ItemStack (not the real game): an item, a count, an optional NBT tag and damage.
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0); // EMPTY

    private final Item item;
    private int count;
    private CompoundTag tag;
    private int damage;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { // isEmpty
        return this == f_41583_ || item == null || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; } // getItem
    public boolean m_150930_(Item other) { return m_41720_() == other; } // is(Item)
    public UseAnim m_41780_() { return m_41720_().m_6164_(this); } // getUseAnimation

    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public void m_41764_(int count) { if (this != f_41583_) this.count = count; } // setCount
    public void m_41774_(int amount) { m_41764_(count - amount); } // shrink
    public int m_41741_() { return m_41720_().getMaxStackSize(); } // getMaxStackSize

    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public boolean m_41782_() { return tag != null; } // hasTag
    public CompoundTag m_41783_() { return tag; } // getTag
    public void m_41751_(CompoundTag tag) { if (this != f_41583_) this.tag = tag; } // setTag

    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    // Durability: damage counts up to the item's max damage, then the stack breaks.
    public boolean isDamageableItem() { return !m_41619_() && item.getMaxDamage() > 0; }
    /**
     * Damage is a field outside the tag; the game keeps it in the tag under Damage.
     */
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = Math.max(0, damage); }

    // hurtAndBreak: adds damage (not for creative players); on breaking, calls onBroken and empties the stack.
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!isDamageableItem() || amount <= 0) return;
        if (entity instanceof net.minecraft.world.entity.player.Player p && p.m_7500_()) return;
        // Adds the full amount; the game first lets Unbreaking cancel some of it.
        damage += amount;
        if (damage >= m_41720_().getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }

    // Forge: the food this stack gives the eater, or null.
    public FoodProperties getFoodProperties(LivingEntity entity) {
        return m_41720_().getFoodProperties(this, entity);
    }

    // Forge: whether this stack's tool can perform the action.
    public float m_41691_(net.minecraft.world.level.block.state.BlockState state) { return m_41720_().m_8102_(this, state); } // getDestroySpeed
    public boolean isCorrectToolForDrops(net.minecraft.world.level.block.state.BlockState state) { return m_41720_().isCorrectToolForDrops(this, state); }
    public boolean canPerformAction(net.minecraftforge.common.ToolAction action) {
        return m_41720_().canPerformAction(this, action);
    }

    // save: writes id, Count, Damage (if any) and tag (if any) into the given compound and returns it.
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128405_("Count", m_41613_());
        // Damage is written at top level; the game keeps it inside tag.
        if (damage > 0) out.m_128405_("Damage", damage);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    // of: reads a stack written by save; an unknown item gives EMPTY.
    public static ItemStack m_41712_(CompoundTag in) {
        Item air = Items.AIR; // makes sure the vanilla items are registered
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(in.m_128461_("id")));
        if (item == null || item == air) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        stack.damage = in.m_128451_("Damage");
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").m_6426_();
        return stack.m_41619_() ? f_41583_ : stack;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
