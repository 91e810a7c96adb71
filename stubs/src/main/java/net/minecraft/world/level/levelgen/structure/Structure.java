// Stand-in for Minecraft 1.20.1's Structure (not the real one): a structure kind (placed ones are StructureStarts).
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
