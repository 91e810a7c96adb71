/*
 * Checks the mod's JEI plugin contents and its WorldEdit commands, with WorldEdit present in the
 * mod list. The WorldEdit tests select a region as a permission-4 player through //pos1 and
 * //pos2, then run //infect, //cure or //undo. They inspect the blocks and waterlogged marks left
 * in the level afterwards. One test drops worldedit from the mod list while commands register, to
 * show the double-slash commands are then absent.
 */
package com.example.examplemod;

import com.example.examplemod.compat.AfterdeathJeiPlugin;
import com.mojang.brigadier.CommandDispatcher;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;
import mezz.jei.library.load.PluginLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;
import standin.Host;

import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

// W16 (JEI plugin) and W17 (WorldEdit //infect, //cure, //help) on the stand-ins; the column x=-31..-30, z=28..29 is theirs.
class CompatTest {
    private final Host host = TestHost.get();
    private final ServerLevel level = host.server().m_129783_();
    // A waterloggable block of another mod: it has no infected variant, so its water gets marked instead.
    private static final Block MODDED_TRAPDOOR = new TrapDoorBlock(BlockBehaviour.Properties.m_284310_(), BlockSetType.f_271132_);

    private List<String> as(ServerPlayer player, String line) {
        // Permission level 4 is the highest, so no level-gated command is refused for this player.
        return host.command(new CommandSourceStack(player, level, host.server(), 4, host.server()::playerByName), line);
    }

    private Block block(BlockPos pos) {
        return level.m_8055_(pos).m_60734_();
    }

    private ServerPlayer playerWithSelection(String name, int z) {
        // Places the modded trapdoor at x -31 and the iron trapdoor at x -30, both at y 64 with
        // f_61362_ set true. It then selects (-31, 62, z) to (-30, 64, z): 2 × 3 × 1 = 6 blocks,
        // whose y 62 and 63 layers hold whatever the level already had.
        ServerPlayer player = host.join(name);
        level.m_7731_(new BlockPos(-31, 64, z), MODDED_TRAPDOOR.m_49966_().m_61124_(BlockStateProperties.f_61362_, true), 3);
        level.m_7731_(new BlockPos(-30, 64, z), Blocks.IRON_TRAPDOOR.m_49966_().m_61124_(BlockStateProperties.f_61362_, true), 3);
        as(player, "//pos1 -31 62 " + z);
        assertEquals(List.of("Second position set to (-30, 64, " + z + ")."), as(player, "//pos2 -30 64 " + z));
        return player;
    }

    @Test
    void jeiHoldsThePluginsSubtypesInfoPagesAndBrewingEntries() {
        PluginLoader jei = host.jei();
        // The plugin must be the first one loaded, and SACK is the only item with NBT subtypes.
        // There are three info pages in a fixed order, and ten brewing entries: the first produces
        // holy water, and the tenth's output carries STRONG_INFECTIOUS_POTION.
        assertInstanceOf(AfterdeathJeiPlugin.class, jei.plugins.get(0));
        assertEquals(List.of(ExampleMod.SACK.get()), jei.nbtSubtypes);
        assertEquals(List.of("jei.afterdeath.totem_shard.info", "jei.afterdeath.heart_of_life.info", "jei.afterdeath.sack.info"),
                jei.ingredientInfo.stream().map(i -> ((MutableComponent) i.description().get(0)).getKey()).toList());
        List<Object> brewing = jei.recipes.get(RecipeTypes.BREWING);
        assertEquals(10, brewing.size());
        IJeiBrewingRecipe holyWater = (IJeiBrewingRecipe) brewing.get(0);
        assertEquals(Items.f_42736_, holyWater.getPotionInputs().get(0).m_41720_());
        assertEquals(ExampleMod.HOLY_WATER.get(), holyWater.getPotionOutput().m_41720_());
        IJeiBrewingRecipe strongLingering = (IJeiBrewingRecipe) brewing.get(9);
        assertEquals(Items.f_42739_, strongLingering.getPotionOutput().m_41720_());
        assertEquals(ExampleMod.STRONG_INFECTIOUS_POTION.get(), PotionUtils.m_43579_(strongLingering.getPotionOutput()));
    }

    @Test
    void infectTurnsDirtInfectedAndMarksWaterloggedBlocksAndUndoRestores() {
        // On the six-block box, dirt becomes its infected variant and the iron trapdoor becomes
        // the rusty one with its property kept. The modded trapdoor has no variant, so it only
        // gets a mark. //undo restores dirt and iron and also clears the mark.
        ServerPlayer player = playerWithSelection("WeInfect", 28);
        BlockPos dirt = new BlockPos(-31, 62, 28), modded = new BlockPos(-31, 64, 28), iron = new BlockPos(-30, 64, 28);
        // Two dirt, two grass, the iron trapdoor (rusts, keeps its water) and the modded one (marked).
        assertEquals(List.of("Successfully infected 6 blocks inside selection."), as(player, "//infect"));
        assertEquals(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.DIRT), block(dirt));
        assertTrue(InfectedWaterloggedData.isMarked(level, modded));
        assertEquals(ExampleMod.RUSTY_IRON_TRAPDOOR.get(), block(iron));
        assertTrue(level.m_8055_(iron).m_61143_(BlockStateProperties.f_61362_));

        assertEquals(List.of("Undo successful."), as(player, "//undo"));
        assertEquals(Blocks.DIRT, block(dirt));
        assertEquals(Blocks.IRON_TRAPDOOR, block(iron));
        assertFalse(InfectedWaterloggedData.isMarked(level, modded));
    }

    @Test
    void cureTurnsInfectedBlocksAndWaterBack() {
        // Works at z 29 so it starts apart from the infect test's column. After infect then cure,
        // dirt, grass and the iron trapdoor with its property are back and the modded mark is
        // gone; all six blocks are counted again.
        ServerPlayer player = playerWithSelection("WeCure", 29);
        as(player, "//infect");
        assertEquals(List.of("Successfully cured 6 blocks inside selection."), as(player, "//cure"));
        assertEquals(Blocks.DIRT, block(new BlockPos(-30, 62, 29)));
        assertEquals(Blocks.GRASS_BLOCK, block(new BlockPos(-30, 63, 29)));
        BlockState iron = level.m_8055_(new BlockPos(-30, 64, 29));
        assertEquals(Blocks.IRON_TRAPDOOR, iron.m_60734_());
        assertTrue(iron.m_61143_(BlockStateProperties.f_61362_));
        assertFalse(InfectedWaterloggedData.isMarked(level, new BlockPos(-31, 64, 29)));
    }

    @Test
    void infectMarksPlainWaterThatThenCountsAsInfectedWater() {
        ServerPlayer player = host.join("WeWater");
        // The selection (8, 63, 30) to (9, 63, 31) is 2 × 1 × 2 = 4 positions, and all four are
        // counted. A player at (8.5, 63, 30.5) is then in infected water until //cure clears it.
        as(player, "//pos1 8 63 30");
        as(player, "//pos2 9 63 31");
        assertEquals(List.of("Successfully infected 4 blocks inside selection."), as(player, "//infect"));
        player.m_6034_(8.5, 63, 30.5);
        assertTrue(InfectedFluidHelper.isInInfectedWater(player));
        assertEquals(List.of("Successfully cured 4 blocks inside selection."), as(player, "//cure"));
        assertFalse(InfectedFluidHelper.isInInfectedWater(player));
    }

    @Test
    void helpAnswersAndTheCommandsNeedAPlayerWithASelection() {
        CommandSourceStack console = host.server().m_129893_();
        // //help answers even from the console, but //cure from the console is refused because it
        // needs a player. A player with no selection gets no reply lines; the refusal comes as a
        // chat message instead.
        assertEquals(List.of("WorldEdit //infect command infects blocks and water inside your selection region."), host.command(console, "//help infect"));
        assertEquals(List.of("WorldEdit //cure command cures infected blocks and water inside your selection region."), host.command(console, "//help cure"));
        assertEquals(List.of("This command must be run by a player."), host.command(console, "//cure"));
        ServerPlayer player = host.join("WeNoSelection");
        assertEquals(List.of(), as(player, "//infect"));
        assertEquals("Make a region selection first.", player.messages.get(player.messages.size() - 1).getString());
    }

    @Test
    void withoutWorldEditTheCommandsAreAbsent() {
        // The loaded set is kept and restored in finally, so later tests still see WorldEdit.
        // Without worldedit, a fresh dispatcher still gets the mod's own infect command but not
        // /infect or /cure, the nodes that //infect and //cure resolve to.
        Set<String> loaded = ModList.get().getLoaded();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        try {
            ModList.get().setLoaded(loaded.stream().filter(id -> !id.equals("worldedit")).toList());
            MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        } finally {
            ModList.get().setLoaded(loaded);
        }
        assertNotNull(dispatcher.getRoot().getChild("infect"));
        assertNull(dispatcher.getRoot().getChild("/infect"));
        assertNull(dispatcher.getRoot().getChild("/cure"));
    }
}
