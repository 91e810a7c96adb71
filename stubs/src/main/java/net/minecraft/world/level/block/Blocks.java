// Stand-in for Minecraft 1.20.1's Blocks (not the real one): the vanilla blocks the mod uses, registered in ForgeRegistries.BLOCKS.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.HoneycombItem;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers each block in the minecraft namespace as its field initialises; unlike vanilla, all
 * use default Properties without strength or sound, and only stone and cobblestone require the
 * correct tool, while vanilla also requires it for deepslate, copper and iron doors.
 */
public class Blocks {
    /**
     * Vanilla AIR is an AirBlock; here it is a plain Block flagged as air.
     */
    public static final Block AIR = reg("air", new Block(p().air()));
    public static final Block f_49990_ = reg("water", new LiquidBlock(() -> Fluids.f_76193_, p().m_60910_().m_278788_())); // WATER
    public static final Block f_50085_ = reg("spawner", new SpawnerBlock(p())); // SPAWNER
    public static final Block f_50091_ = plain("crafting_table"); // CRAFTING_TABLE
    public static final Block STONE = rock("stone"), COBBLESTONE = rock("cobblestone"), MOSSY_COBBLESTONE = plain("mossy_cobblestone"),
            DIRT = plain("dirt"), COARSE_DIRT = plain("coarse_dirt"), GRASS_BLOCK = plain("grass_block"), PODZOL = plain("podzol"),
            MUD = plain("mud"), CLAY = plain("clay"), OAK_PLANKS = plain("oak_planks"), WET_SPONGE = plain("wet_sponge"),
            COPPER_BLOCK = plain("copper_block"), EXPOSED_COPPER = plain("exposed_copper"), WEATHERED_COPPER = plain("weathered_copper"),
            OXIDIZED_COPPER = plain("oxidized_copper"), WAXED_COPPER_BLOCK = plain("waxed_copper_block"),
            WAXED_EXPOSED_COPPER = plain("waxed_exposed_copper"), WAXED_WEATHERED_COPPER = plain("waxed_weathered_copper"),
            WAXED_OXIDIZED_COPPER = plain("waxed_oxidized_copper");
    public static final Block OAK_LEAVES = leaves("oak_leaves"), SPRUCE_LEAVES = leaves("spruce_leaves"), BIRCH_LEAVES = leaves("birch_leaves"),
            JUNGLE_LEAVES = leaves("jungle_leaves"), ACACIA_LEAVES = leaves("acacia_leaves"), DARK_OAK_LEAVES = leaves("dark_oak_leaves");
    public static final Block OAK_LOG = pillar("oak_log"), SPRUCE_LOG = pillar("spruce_log"), BIRCH_LOG = pillar("birch_log"),
            JUNGLE_LOG = pillar("jungle_log"), ACACIA_LOG = pillar("acacia_log"), DARK_OAK_LOG = pillar("dark_oak_log"), DEEPSLATE = pillar("deepslate");
    /**
     * Vanilla's sand blocks are SandBlock and its gravel is GravelBlock, not bare FallingBlock.
     */
    public static final Block SAND = reg("sand", new FallingBlock(p())), RED_SAND = reg("red_sand", new FallingBlock(p())),
            GRAVEL = reg("gravel", new FallingBlock(p()));
    public static final Block STONE_SLAB = reg("stone_slab", new SlabBlock(p())), COBBLESTONE_SLAB = reg("cobblestone_slab", new SlabBlock(p())),
            OAK_SLAB = reg("oak_slab", new SlabBlock(p()));
    public static final Block STONE_STAIRS = reg("stone_stairs", new StairBlock(STONE::m_49966_, p())),
            COBBLESTONE_STAIRS = reg("cobblestone_stairs", new StairBlock(COBBLESTONE::m_49966_, p())),
            OAK_STAIRS = reg("oak_stairs", new StairBlock(OAK_PLANKS::m_49966_, p()));
    public static final Block COBBLESTONE_WALL = reg("cobblestone_wall", new WallBlock(p())), OAK_FENCE = reg("oak_fence", new FenceBlock(p()));
    public static final Block IRON_DOOR = reg("iron_door", new DoorBlock(p(), BlockSetType.f_271132_)),
            IRON_TRAPDOOR = reg("iron_trapdoor", new TrapDoorBlock(p(), BlockSetType.f_271132_));
    // Blocks the mod names whose vanilla id its code does not make clear: neutral ids.
    public static final Block f_49991_ = plain("f_49991_"), f_50033_ = plain("f_50033_"), f_50062_ = plain("f_50062_"),
            f_50064_ = plain("f_50064_"), f_50083_ = plain("f_50083_"), f_50087_ = plain("f_50087_"), f_50128_ = plain("f_50128_"),
            f_50132_ = plain("f_50132_"), f_50156_ = plain("f_50156_"), f_50184_ = plain("f_50184_"), f_50197_ = plain("f_50197_"),
            f_50199_ = plain("f_50199_"), f_50265_ = plain("f_50265_"), f_50325_ = plain("f_50325_"), f_50412_ = plain("f_50412_"),
            f_50450_ = plain("f_50450_"), f_50452_ = plain("f_50452_"), f_50471_ = plain("f_50471_"), f_50483_ = plain("f_50483_"),
            f_50618_ = plain("f_50618_"), f_50705_ = plain("f_50705_"), f_50745_ = plain("f_50745_"), f_220834_ = plain("f_220834_"),
            f_220864_ = plain("f_220864_");
    // The blocks AfterdeathTintHelper colours by biome (grass-, foliage- and water-tinted): the grass block and the six
    // leaves are the ones the mod infects (spruce and birch have their own fixed colours); the rest neutral ids.
    public static final Block f_50440_ = GRASS_BLOCK, f_50034_ = plain("f_50034_"), f_50359_ = plain("f_50359_"),
            f_50035_ = plain("f_50035_"), f_50360_ = plain("f_50360_"), f_50231_ = plain("f_50231_"), f_50130_ = plain("f_50130_"),
            f_50050_ = OAK_LEAVES, f_50051_ = SPRUCE_LEAVES, f_50052_ = BIRCH_LEAVES, f_50053_ = JUNGLE_LEAVES,
            f_50054_ = ACACIA_LEAVES, f_50055_ = DARK_OAK_LEAVES,
            f_220838_ = reg("f_220838_", new LeavesBlock(p())), f_50191_ = plain("f_50191_"), f_50196_ = plain("f_50196_");

    static {
        // Filled eagerly here with the four full copper blocks only; vanilla builds both tables
        // lazily and also includes cut copper, stairs and slabs.
        WeatheringCopper.NEXT.put(COPPER_BLOCK, EXPOSED_COPPER);
        WeatheringCopper.NEXT.put(EXPOSED_COPPER, WEATHERED_COPPER);
        WeatheringCopper.NEXT.put(WEATHERED_COPPER, OXIDIZED_COPPER);
        HoneycombItem.WAXABLES.put(COPPER_BLOCK, WAXED_COPPER_BLOCK);
        HoneycombItem.WAXABLES.put(EXPOSED_COPPER, WAXED_EXPOSED_COPPER);
        HoneycombItem.WAXABLES.put(WEATHERED_COPPER, WAXED_WEATHERED_COPPER);
        HoneycombItem.WAXABLES.put(OXIDIZED_COPPER, WAXED_OXIDIZED_COPPER);
    }

    private static Properties p() { return Properties.m_284310_(); }
    private static Block plain(String id) { return reg(id, new Block(p())); }
    private static Block leaves(String id) { return reg(id, new LeavesBlock(p())); }
    private static Block rock(String id) { return reg(id, new Block(p().m_60999_())); }
    private static Block pillar(String id) { return reg(id, new RotatedPillarBlock(p())); }
    private static Block reg(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
