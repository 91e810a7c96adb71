// Stand-in for Minecraft 1.20.1's Camera (not the real one).
package net.minecraft.client;

public class Camera {
}
