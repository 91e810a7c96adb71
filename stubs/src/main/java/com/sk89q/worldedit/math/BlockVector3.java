// Stand-in for WorldEdit's BlockVector3 (not the real WorldEdit): an immutable integer x/y/z.
package com.sk89q.worldedit.math;

public record BlockVector3(int x, int y, int z) {
    public static final BlockVector3 ZERO = new BlockVector3(0, 0, 0);

    public static BlockVector3 at(int x, int y, int z) { return new BlockVector3(x, y, z); }
    public static BlockVector3 at(double x, double y, double z) { return new BlockVector3((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockVector3 add(int dx, int dy, int dz) { return new BlockVector3(x + dx, y + dy, z + dz); }
    public BlockVector3 getMinimum(BlockVector3 o) { return new BlockVector3(Math.min(x, o.x), Math.min(y, o.y), Math.min(z, o.z)); }
    public BlockVector3 getMaximum(BlockVector3 o) { return new BlockVector3(Math.max(x, o.x), Math.max(y, o.y), Math.max(z, o.z)); }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
