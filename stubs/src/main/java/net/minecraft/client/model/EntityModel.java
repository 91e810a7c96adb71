// Stand-in for Minecraft 1.20.1's EntityModel (not the real game): a model drawn for one kind of entity.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
}
