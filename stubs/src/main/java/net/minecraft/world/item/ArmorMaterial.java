// Stand-in for Minecraft 1.20.1's ArmorMaterial (not the real game): durability and defence of an armour material per piece.
package net.minecraft.world.item;

public interface ArmorMaterial {
    int getDurabilityForType(ArmorItem.Type type);
    int getDefenseForType(ArmorItem.Type type);
}
