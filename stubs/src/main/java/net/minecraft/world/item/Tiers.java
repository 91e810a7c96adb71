// Stand-in for Minecraft 1.20.1's Tiers (not the real game): the vanilla tool tiers the mod uses (plain values).
package net.minecraft.world.item;

public enum Tiers implements Tier {
    IRON(250, 2.0F, 6.0F);

    private final int uses;
    private final float damage;
    private final float speed;

    Tiers(int uses, float damage, float speed) {
        this.uses = uses;
        this.damage = damage;
        this.speed = speed;
    }

    @Override public int getUses() { return uses; }
    @Override public float getAttackDamageBonus() { return damage; }
    @Override public float getSpeed() { return speed; }
}
