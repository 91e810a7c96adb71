/*
 * Boots the mod through TestHost and checks what loading left behind. That covers registry entries
 * under the afterdeath namespace, the two-way mapping between original and infected blocks, one
 * brewing recipe, the number of registered configs and the main network channel.
 */
package com.example.examplemod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ModLoadTest {
    static {
        // Calling TestHost.get in a static initializer boots the host when the class loads, before
        // any test runs. This class keeps no host field of its own.
        TestHost.get();
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("afterdeath", path);
    }

    @Test
    void bootFillsTheRegistriesConfigsAndChannel() {
        // Each name is passed as the assertion message, so a failure names the id that is missing.
        for (String item : new String[] {"heart_of_life", "sack", "totem_shard", "holy_water", "rusty_iron_sword", "rusty_iron_door", "infected_dirt"}) {
            assertTrue(ForgeRegistries.ITEMS.containsKey(id(item)), item);
        }
        for (String block : new String[] {"rusty_iron_door", "rusty_iron_trapdoor", "infected_dirt", "infected_grass_block", "infected_water"}) {
            assertTrue(ForgeRegistries.BLOCKS.containsKey(id(block)), block);
        }
        for (String effect : new String[] {"zombie_player", "fresh_zombie", "bogged", "wither_skeleton", "infection_i", "infection_iii", "infection"}) {
            assertTrue(ForgeRegistries.MOB_EFFECTS.containsKey(id(effect)), effect);
        }
        assertTrue(ForgeRegistries.FLUIDS.containsKey(id("infected_water")));
        assertTrue(ForgeRegistries.FLUIDS.containsKey(id("flowing_infected_water")));
        assertTrue(ForgeRegistries.POTIONS.containsKey(id("long_infectious_potion")));
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(id("rusty_door_creak")));
        // These compare the registered objects with the mod's own holders by identity, or check
        // that the entry exists, rather than only testing for the key.
        assertSame(ExampleMod.GAS_ZOMBIE_ENTITY.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("gas_zombie")));
        assertSame(ExampleMod.INFECTED_WATER_TYPE.get(), ForgeRegistries.FLUID_TYPES.get().getValue(id("infected_water")));
        assertNotNull(ForgeRegistries.BIOME_MODIFIER_SERIALIZERS.get().getValue(id("spawn_gas_zombie")));

        // The two maps must agree: dirt maps to the registered infected_dirt block, and that block
        // maps back to Blocks.DIRT.
        assertSame(ForgeRegistries.BLOCKS.getValue(id("infected_dirt")), ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.DIRT));
        assertSame(Blocks.DIRT, ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.get(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.DIRT)));

        // The short infectious potion in f_42589_, brewed with f_42583_, must give the normal
        // infectious potion, which proves the recipe was registered at boot.
        ItemStack bottled = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), ExampleMod.SHORT_INFECTIOUS_POTION.get());
        ItemStack brewed = BrewingRecipeRegistry.getOutput(bottled, new ItemStack(Items.f_42583_));
        assertSame(ExampleMod.INFECTIOUS_POTION.get(), PotionUtils.m_43579_(brewed));

        // Exactly two configs are registered in the loading context, and a channel with id
        // afterdeath:main exists.
        assertEquals(2, ModLoadingContext.get().getConfigs().size());
        assertTrue(NetworkRegistry.getChannels().containsKey(id("main")));
    }
}
