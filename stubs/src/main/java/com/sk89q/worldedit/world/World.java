// Stand-in for WorldEdit's World (not the real WorldEdit): a world extent, adapted from a Minecraft level by ForgeAdapter.
package com.sk89q.worldedit.world;

import com.sk89q.worldedit.extent.Extent;

public interface World extends Extent {
    String getName();
}
