// Stand-in for Minecraft 1.20.1's LightLayer (not the real one): sky or block light.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}
