// Stand-in for Minecraft 1.20.1's ArmorMaterials (not the real game): the vanilla armour materials the mod uses (plain values).
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
    IRON(15, new int[] {2, 6, 5, 2}); // defence for helmet, chestplate, leggings, boots

    private final int durabilityFactor;
    private final int[] defense;

    ArmorMaterials(int durabilityFactor, int[] defense) {
        this.durabilityFactor = durabilityFactor;
        this.defense = defense;
    }

    /**
     * Every iron piece gets 150; the game's durability varies by piece.
     */
    @Override public int getDurabilityForType(ArmorItem.Type type) { return durabilityFactor * 10; }
    @Override public int getDefenseForType(ArmorItem.Type type) { return defense[type.ordinal()]; }
}
