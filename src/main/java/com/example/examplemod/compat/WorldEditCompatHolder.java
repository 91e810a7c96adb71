package com.example.examplemod.compat;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;

/**
 * Keeps WorldEdit classes out of reach unless WorldEdit is installed: {@link WorldEditCompat} is
 * only touched after the mod list says it is loaded.
 */
public final class WorldEditCompatHolder {

    /**
     * Every touch of WorldEditCompat sits inside a check on this id. Without WorldEdit, the JVM
     * then never has to resolve WorldEditCompat or its WorldEdit imports.
     */
    private static final String WORLDEDIT_ID = "worldedit";

    private WorldEditCompatHolder() {
    }

    /** Adds //infect and //cure when WorldEdit is present. */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Keep this check ahead of the call. Without WorldEdit, resolving WorldEditCompat would
        // fail on its missing classes.
        if (ModList.get().isLoaded(WORLDEDIT_ID)) {
            WorldEditCompat.registerCommands(dispatcher);
        }
    }

    /** Puts the //help answers on the Forge bus when WorldEdit is present (once, at mod load). */
    public static void registerEvents() {
        if (ModList.get().isLoaded(WORLDEDIT_ID)) {
            // Registering the class, not an instance, hooks only its static event handlers.
            MinecraftForge.EVENT_BUS.register(WorldEditCompat.class);
        }
    }
}
