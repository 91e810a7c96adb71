// Stand-in for Minecraft 1.20.1's HorseArmorItem (not the real game): horse armour with its protection and texture.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class HorseArmorItem extends Item {
    private final int protection;
    private final ResourceLocation texture;

    public HorseArmorItem(int protection, ResourceLocation texture, Item.Properties properties) {
        super(properties);
        this.protection = protection;
        this.texture = texture;
    }

    public int getProtection() { return protection; }
    public ResourceLocation getTexture() { return texture; }
}
