/*
 * Gets and sets Player's wasUnderwater field through two Mixin accessors that are bound to that
 * one field.
 */
package com.example.examplemod.mixin;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Player.class)
public interface IPlayerAccessor {
    @Accessor("wasUnderwater")
    boolean afterdeath$getWasUnderwater();

    @Accessor("wasUnderwater")
    void afterdeath$setWasUnderwater(boolean wasUnderwater);
}
