// Stand-in for Minecraft 1.20.1's DamageType (not the real game): a damage kind's message id.
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_) {
}
