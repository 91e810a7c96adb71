/*
 * Serves as the mod's entry point. It declares every block, item, fluid, effect, potion, sound,
 * entity type and biome-modifier codec through Forge deferred registers, then the constructor
 * attaches each register to the mod event bus so the entries are created when their registries
 * fire. The infected variants of vanilla blocks are built inside registration suppliers: each
 * copies its original's properties and records itself in two lookup maps, original to infected and
 * infected back to original. The constructor also registers the server and client configs, the
 * network channel and the compatibility hooks. The two subscribed methods add brewing recipes
 * during common setup and give the gas zombie its attributes.
 */
package com.example.examplemod;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import com.example.examplemod.compat.WorldEditCompatHolder;
import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The value must equal MODID, since Forge matches this annotation against the mod id the loader
 * declares.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {
    /**
     * Used as the namespace for every registry entry, the network channel, the sound ids and the
     * horse armour texture.
     */
    public static final String MODID = "afterdeath";

    /**
     * Each register queues entries under the afterdeath namespace. Nothing is created until the
     * register is attached to the mod bus in the constructor.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, MODID);
    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, MODID);
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MODID);
    public static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(ForgeRegistries.POTIONS, MODID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    /**
     * Codec types that biome-modifier JSON files refer to by registry name.
     */
    public static final DeferredRegister<Codec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, MODID);

    /**
     * Vanilla block → its infected variant, and back. Filled as the infected blocks are created
     * (block registration), so they are complete once registries are loaded.
     */
    public static final Map<Block, Block> ORIGINAL_TO_INFECTED_BLOCK = new HashMap<>();
    /**
     * The reverse of ORIGINAL_TO_INFECTED_BLOCK, filled in the same supplier, so the two maps
     * always hold matching pairs.
     */
    public static final Map<Block, Block> INFECTED_TO_ORIGINAL_BLOCK = new HashMap<>();

    // ─── Items ────────────────────────────────────────────────────────────────
    public static final RegistryObject<Item> HEART_OF_LIFE = ITEMS.register("heart_of_life", () -> new HeartOfLifeItem(new Item.Properties()));
    /**
     * AfterdeathSackHelper recognises a sack by comparing a stack's item against this entry.
     */
    public static final RegistryObject<Item> SACK = ITEMS.register("sack", () -> new Item(new Item.Properties().m_41487_(1)));
    /**
     * Used as the brewing ingredient that turns a splash water bottle into holy water in
     * commonSetup.
     */
    public static final RegistryObject<Item> TOTEM_SHARD = ITEMS.register("totem_shard", () -> new Item(new Item.Properties()));
    /**
     * The output of the container brewing recipe in commonSetup. Its thrown form is
     * HOLY_WATER_ENTITY.
     */
    public static final RegistryObject<Item> HOLY_WATER = ITEMS.register("holy_water", () -> new HolyWaterItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> RUSTY_IRON_INGOT = ITEMS.register("rusty_iron_ingot", () -> new Item(new Item.Properties()));
    // Rusty gear works like iron gear; hits with it infect (AfterdeathEvents).
    public static final RegistryObject<Item> RUSTY_IRON_SWORD = ITEMS.register("rusty_iron_sword", () -> new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    /**
     * The float is an attack-speed modifier added to the player's base speed of 4, so -2.8 gives
     * 1.2 swings per second.
     */
    public static final RegistryObject<Item> RUSTY_IRON_PICKAXE = ITEMS.register("rusty_iron_pickaxe", () -> new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_IRON_AXE = ITEMS.register("rusty_iron_axe", () -> new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_IRON_SHOVEL = ITEMS.register("rusty_iron_shovel", () -> new ShovelItem(Tiers.IRON, 1.5F, -3.0F, new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_IRON_HOE = ITEMS.register("rusty_iron_hoe", () -> new HoeItem(Tiers.IRON, -2, -1.0F, new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_SHEARS = ITEMS.register("rusty_shears", () -> new ShearsItem(new Item.Properties().m_41503_(238)));
    public static final RegistryObject<Item> RUSTY_IRON_HELMET = ITEMS.register("rusty_iron_helmet", () -> new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_IRON_CHESTPLATE = ITEMS.register("rusty_iron_chestplate", () -> new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_IRON_LEGGINGS = ITEMS.register("rusty_iron_leggings", () -> new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_IRON_BOOTS = ITEMS.register("rusty_iron_boots", () -> new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.BOOTS, new Item.Properties()));
    /**
     * 5 is the armour value the horse receives. The texture resolves under the afterdeath
     * namespace, so the file must sit at
     * assets/afterdeath/textures/entity/horse/armor/horse_armor_rusty_iron.png.
     */
    public static final RegistryObject<Item> RUSTY_IRON_HORSE_ARMOR = ITEMS.register("rusty_iron_horse_armor",
            () -> new HorseArmorItem(5, new ResourceLocation(MODID, "textures/entity/horse/armor/horse_armor_rusty_iron.png"), new Item.Properties().m_41487_(1)));
    /**
     * The bucket is given the RegistryObject itself, not the fluid. That lets it refer to
     * INFECTED_WATER, which is declared further down, and resolve it only after registration.
     */
    public static final RegistryObject<Item> INFECTED_WATER_RUSTY_BUCKET = ITEMS.register("infected_water_rusty_bucket", () -> new BucketItem(ExampleMod.INFECTED_WATER, new Item.Properties().m_41487_(1)));

    // ─── Infected water ───────────────────────────────────────────────────────
    public static final RegistryObject<FluidType> INFECTED_WATER_TYPE = FLUID_TYPES.register("infected_water",
            () -> new InfectedWaterFluidType(FluidType.Properties.create()
                    .descriptionId("block.afterdeath.infected_water")
                    .canSwim(true).canDrown(true).canPushEntity(true)
                    .supportsBoating(true).canHydrate(true).fallDistanceModifier(0.0F)));
    /**
     * The source fluid and the flowing fluid each build their own Properties, but both point at
     * the same type, bucket and block.
     */
    public static final RegistryObject<FlowingFluid> INFECTED_WATER = FLUIDS.register("infected_water",
            () -> new ForgeFlowingFluid.Source(infectedWaterProperties()));
    /**
     * The flowing form placed as the fluid spreads. Source and flowing must name each other, which
     * is why both take their references from infectedWaterProperties.
     */
    public static final RegistryObject<FlowingFluid> FLOWING_INFECTED_WATER = FLUIDS.register("flowing_infected_water",
            () -> new ForgeFlowingFluid.Flowing(infectedWaterProperties()));
    /**
     * Copies the behaviour properties of minecraft:water. That block is looked up only when this
     * supplier runs, after vanilla blocks exist.
     */
    public static final RegistryObject<LiquidBlock> INFECTED_WATER_BLOCK = BLOCKS.register("infected_water",
            () -> new InfectedWaterBlock(ExampleMod.INFECTED_WATER, BlockBehaviour.Properties.m_60926_(vanilla("water"))));

    // ─── Blocks ───────────────────────────────────────────────────────────────
    // Iron doors and trapdoors rust in infected water; curing turns them back.
    public static final RegistryObject<Block> RUSTY_IRON_DOOR = infected("rusty_iron_door", "iron_door", (p, o) -> new RustyIronDoorBlock(p));
    /**
     * Uses the three-argument infected so the block is named rusty_iron_trapdoor instead of
     * infected_iron_trapdoor. It still gets a block item and both map entries.
     */
    public static final RegistryObject<Block> RUSTY_IRON_TRAPDOOR = infected("rusty_iron_trapdoor", "iron_trapdoor", (p, o) -> new RustyIronTrapDoorBlock(p));
    /**
     * Registers the block and its map entries directly through infectedBlock, so no block item is
     * created here. The item is registered under the same name on the next line.
     */
    public static final RegistryObject<Block> WET_INFECTED_SPONGE = infectedBlock("wet_infected_sponge", "wet_sponge", (p, o) -> new WetInfectedSpongeBlock(p));
    public static final RegistryObject<Item> WET_INFECTED_SPONGE_ITEM = blockItem("wet_infected_sponge", WET_INFECTED_SPONGE);

    static {
        // Each id becomes a block named infected_<id> with a matching block item. For example,
        // "stone" gives infected_stone, which copies the properties of minecraft:stone and maps
        // both ways with it. This block runs during class initialisation, between the fields above
        // and below it.
        for (String id : new String[] {"stone", "cobblestone", "mossy_cobblestone", "dirt", "coarse_dirt", "grass_block",
                "podzol", "mud", "clay", "oak_planks", "oak_leaves", "spruce_leaves", "birch_leaves", "jungle_leaves",
                "acacia_leaves", "dark_oak_leaves", "copper_block", "exposed_copper", "weathered_copper",
                "oxidized_copper", "waxed_copper_block", "waxed_exposed_copper", "waxed_weathered_copper",
                "waxed_oxidized_copper"}) {
            // The constructor reference fits the BiFunction, so every generic infected block
            // receives both the copied properties and its original block.
            infected(id, InfectedGenericBlock::new);
        }
        for (String id : new String[] {"oak_log", "spruce_log", "birch_log", "jungle_log", "acacia_log", "dark_oak_log", "deepslate"}) {
            // Pillar variants for logs and deepslate, so each keeps its axis like its original.
            infected(id, InfectedRotatedPillarBlock::new);
        }
        for (String id : new String[] {"sand", "red_sand", "gravel"}) {
            // The falling variant uses only the copied properties and ignores the original block.
            infected(id, (p, o) -> new InfectedFallingBlock(p));
        }
        for (String id : new String[] {"stone_slab", "cobblestone_slab", "oak_slab"}) {
            // Slab and stair variants take their own block classes so each keeps its original
            // shape and placement states.
            infected(id, InfectedSlabBlock::new);
        }
        for (String id : new String[] {"stone_stairs", "cobblestone_stairs", "oak_stairs"}) {
            infected(id, InfectedStairBlock::new);
        }
        infected("cobblestone_wall", InfectedWallBlock::new);
        infected("oak_fence", InfectedFenceBlock::new);
    }

    // ─── Mob effects ──────────────────────────────────────────────────────────
    public static final RegistryObject<MobEffect> INFECTION = MOB_EFFECTS.register("infection", InfectionMobEffect::new);
    // Stage markers: shown while a player is in that undead stage; they do nothing themselves.
    public static final RegistryObject<MobEffect> ZOMBIE_PLAYER = stageEffect("zombie_player", 0x799C65);
    /**
     * Every stage marker is a NEUTRAL effect. The int is the effect's colour.
     */
    public static final RegistryObject<MobEffect> FRESH_ZOMBIE = stageEffect("fresh_zombie", 0x6E9A52);
    public static final RegistryObject<MobEffect> ROTTING_ZOMBIE = stageEffect("rotting_zombie", 0x56703B);
    public static final RegistryObject<MobEffect> OLD_ZOMBIE = stageEffect("old_zombie", 0x3F4F2A);
    public static final RegistryObject<MobEffect> FRESH_DROWNED = stageEffect("fresh_drowned", 0x5FA8A0);
    public static final RegistryObject<MobEffect> ROTTING_DROWNED = stageEffect("rotting_drowned", 0x3F8A80);
    public static final RegistryObject<MobEffect> BLOATED_DROWNED = stageEffect("bloated_drowned", 0x2A6660);
    public static final RegistryObject<MobEffect> FRESH_HUSK = stageEffect("fresh_husk", 0xC8B07A);
    public static final RegistryObject<MobEffect> ROTTING_HUSK = stageEffect("rotting_husk", 0xA68E5A);
    public static final RegistryObject<MobEffect> MUMMIFIED_HUSK = stageEffect("mummified_husk", 0x7E6A42);
    public static final RegistryObject<MobEffect> SKELETON = stageEffect("skeleton", 0xC1C1C1);
    public static final RegistryObject<MobEffect> BOGGED = stageEffect("bogged", 0x6B7F3A);
    public static final RegistryObject<MobEffect> PARCHED = stageEffect("parched", 0xD2B48C);
    public static final RegistryObject<MobEffect> WITHER_SKELETON = stageEffect("wither_skeleton", 0x2B2B2B);
    // Infection tiers of a living player (see AfterdeathStage.InfectionStage).
    public static final RegistryObject<MobEffect> INFECTION_I = MOB_EFFECTS.register("infection_i", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x8DB360) {});
    /**
     * The empty braces create an anonymous subclass, because MobEffect's constructor is not
     * public.
     */
    public static final RegistryObject<MobEffect> INFECTION_II = MOB_EFFECTS.register("infection_ii", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x6B8E3A) {});
    public static final RegistryObject<MobEffect> INFECTION_III = MOB_EFFECTS.register("infection_iii", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x4A6B22) {});

    // ─── Potions ──────────────────────────────────────────────────────────────
    // Short: a bottle filled from infected water; brewed up with rotten flesh, then redstone/glowstone.
    public static final RegistryObject<Potion> SHORT_INFECTIOUS_POTION = POTIONS.register("short_infectious_potion",
            () -> new Potion(new MobEffectInstance(INFECTION.get(), 600)));
    /**
     * Durations are in game ticks at 20 per second: 1800 is 90 seconds. Short is 600 (30 s), long
     * is 4800 (240 s), and strong is 900 (45 s).
     */
    public static final RegistryObject<Potion> INFECTIOUS_POTION = POTIONS.register("infectious_potion",
            () -> new Potion(new MobEffectInstance(INFECTION.get(), 1800)));
    public static final RegistryObject<Potion> LONG_INFECTIOUS_POTION = POTIONS.register("long_infectious_potion",
            () -> new Potion(new MobEffectInstance(INFECTION.get(), 4800)));
    /**
     * Amplifier 1 is level II. The strong potion trades half the normal duration for the higher
     * level.
     */
    public static final RegistryObject<Potion> STRONG_INFECTIOUS_POTION = POTIONS.register("strong_infectious_potion",
            () -> new Potion(new MobEffectInstance(INFECTION.get(), 900, 1)));

    // ─── Sounds ───────────────────────────────────────────────────────────────
    public static final RegistryObject<SoundEvent> RUSTY_DOOR_CREAK = sound("rusty_door_creak");
    /**
     * Each name becomes the sound id afterdeath:<name>. The mod's sounds.json must define an entry
     * with that name for it to play.
     */
    public static final RegistryObject<SoundEvent> BOGGED_AMBIENT = sound("bogged_ambient");
    public static final RegistryObject<SoundEvent> BOGGED_HURT = sound("bogged_hurt");
    public static final RegistryObject<SoundEvent> BOGGED_DEATH = sound("bogged_death");
    public static final RegistryObject<SoundEvent> BOGGED_STEP = sound("bogged_step");
    public static final RegistryObject<SoundEvent> PARCHED_AMBIENT = sound("parched_ambient");
    public static final RegistryObject<SoundEvent> PARCHED_HURT = sound("parched_hurt");
    public static final RegistryObject<SoundEvent> PARCHED_DEATH = sound("parched_death");
    public static final RegistryObject<SoundEvent> PARCHED_STEP = sound("parched_step");
    public static final RegistryObject<SoundEvent> SURGERY_1 = sound("surgery_1");
    public static final RegistryObject<SoundEvent> SURGERY_2 = sound("surgery_2");
    public static final RegistryObject<SoundEvent> SURGERY_3 = sound("surgery_3");
    public static final RegistryObject<SoundEvent> SURGERY_4 = sound("surgery_4");

    // ─── Entities and world generation ────────────────────────────────────────
    public static final RegistryObject<EntityType<GasZombie>> GAS_ZOMBIE_ENTITY = ENTITY_TYPES.register("gas_zombie",
            () -> EntityType.Builder.m_20704_(GasZombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_(MODID + ":gas_zombie"));
    /**
     * A 0.25-by-0.25 box in the MISC category, fitting a thrown bottle and not a mob.
     */
    public static final RegistryObject<EntityType<ThrownHolyWater>> HOLY_WATER_ENTITY = ENTITY_TYPES.register("holy_water",
            () -> EntityType.Builder.<ThrownHolyWater>m_20704_(ThrownHolyWater::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_(MODID + ":holy_water"));
    /**
     * A biome modifier JSON whose type is afterdeath:spawn_gas_zombie is decoded with this codec.
     */
    public static final RegistryObject<Codec<SpawnGasZombieBiomeModifier>> SPAWN_GAS_ZOMBIE_CODEC =
            BIOME_MODIFIER_SERIALIZERS.register("spawn_gas_zombie", () -> SpawnGasZombieBiomeModifier.CODEC);

    /**
     * Forge builds this instance once while loading the mod. Everything registered from here is in
     * place before any world loads.
     */
    public ExampleMod() {
        // Registers and lifecycle events attach to the mod's own bus, not the game event bus.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // A deferred register that is never attached to the bus never creates its entries, so each
        // of the nine must be registered here.
        SOUND_EVENTS.register(modEventBus);
        MOB_EFFECTS.register(modEventBus);
        POTIONS.register(modEventBus);
        FLUID_TYPES.register(modEventBus);
        BLOCKS.register(modEventBus);
        FLUIDS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        ITEMS.register(modEventBus);
        BIOME_MODIFIER_SERIALIZERS.register(modEventBus);
        // commonSetup and registerAttributes below
        modEventBus.register(this);

        // The SERVER config is loaded per world on the server. Values clients need for their UI
        // reach them through AfterdeathNetwork.syncServerConfigTo.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, Config.SPEC);
        // The CLIENT config is loaded only on the client side.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);

        // The channel is created at load time so it exists before any player connects or any
        // sender runs.
        AfterdeathNetwork.register();
        // WorldEdit's //help answers; AfterdeathEvents adds the //infect and //cure commands.
        WorldEditCompatHolder.registerEvents();
    }

    @SubscribeEvent
    public void commonSetup(FMLCommonSetupEvent event) {
        // Common setup can run in parallel with other mods. enqueueWork runs the recipe
        // registration on the main thread, since the brewing registry is shared.
        event.enqueueWork(() -> {
            // Infectious potions: short + rotten flesh → normal; normal + redstone → long, + glowstone → strong.
            BrewingRecipeRegistry.addRecipe(new InfectionBrewingRecipe(SHORT_INFECTIOUS_POTION.get(), Items.f_42583_, INFECTIOUS_POTION.get()));
            // Both recipes take the normal potion as input and differ only by ingredient, giving
            // either the long or the strong version.
            BrewingRecipeRegistry.addRecipe(new InfectionBrewingRecipe(INFECTIOUS_POTION.get(), Items.f_42451_, LONG_INFECTIOUS_POTION.get()));
            BrewingRecipeRegistry.addRecipe(new InfectionBrewingRecipe(INFECTIOUS_POTION.get(), Items.f_42525_, STRONG_INFECTIOUS_POTION.get()));
            // Holy water: a splash water bottle brewed with a totem shard.
            BrewingRecipeRegistry.addRecipe(new InfectionBrewingRecipe.ContainerRecipe(Items.f_42736_, Potions.f_43599_, TOTEM_SHARD.get(), HOLY_WATER.get()));
        });
    }

    @SubscribeEvent
    public void registerAttributes(EntityAttributeCreationEvent event) {
        // The gas zombie reuses the attribute set built from the Zombie class. Without an entry in
        // this event the entity type cannot spawn.
        event.put(GAS_ZOMBIE_ENTITY.get(), Zombie.m_34328_().m_22265_());
    }

    /**
     * Builds the properties the source and flowing fluids share. Every link is a RegistryObject,
     * resolved only when the fluids are used.
     */
    private static ForgeFlowingFluid.Properties infectedWaterProperties() {
        return new ForgeFlowingFluid.Properties(INFECTED_WATER_TYPE, INFECTED_WATER, FLOWING_INFECTED_WATER)
                .bucket(INFECTED_WATER_RUSTY_BUCKET).block(INFECTED_WATER_BLOCK);
    }

    /** A vanilla block by its id (vanilla blocks are registered before the mod's). */
    private static Block vanilla(String path) {
        // Called only from registration suppliers, which run after vanilla blocks are registered,
        // so the lookup finds the real block.
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", path));
    }

    /**
     * Adds the infected_ prefix. For example, "oak_log" registers infected_oak_log, copied from
     * minecraft:oak_log.
     */
    private static RegistryObject<Block> infected(String originalPath, BiFunction<BlockBehaviour.Properties, Block, Block> factory) {
        return infected("infected_" + originalPath, originalPath, factory);
    }

    /**
     * Registers the block and a block item under the same name. The returned object refers to the
     * block.
     */
    private static RegistryObject<Block> infected(String name, String originalPath, BiFunction<BlockBehaviour.Properties, Block, Block> factory) {
        RegistryObject<Block> block = infectedBlock(name, originalPath, factory);
        blockItem(name, block);
        return block;
    }

    /**
     * Registers the infected variant of a vanilla block: it copies the original's properties and
     * is entered into both block maps when created.
     */
    private static RegistryObject<Block> infectedBlock(String name, String originalPath, BiFunction<BlockBehaviour.Properties, Block, Block> factory) {
        // The supplier runs once, when the block registry fires. Until then both maps lack this
        // pair.
        return BLOCKS.register(name, () -> {
            Block original = vanilla(originalPath);
            Block infected = factory.apply(BlockBehaviour.Properties.m_60926_(original), original);
            // Each original appears only once in the registrations above, so neither map has an
            // entry overwritten.
            ORIGINAL_TO_INFECTED_BLOCK.put(original, infected);
            INFECTED_TO_ORIGINAL_BLOCK.put(infected, original);
            return infected;
        });
    }

    /**
     * block.get() is called inside the item supplier. Blocks register before items, so the block
     * already exists when this runs.
     */
    private static RegistryObject<Item> blockItem(String name, RegistryObject<Block> block) {
        return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Gives a stage marker the NEUTRAL category and its own colour, and nothing else.
     */
    private static RegistryObject<MobEffect> stageEffect(String name, int color) {
        return MOB_EFFECTS.register(name, () -> new MobEffect(MobEffectCategory.NEUTRAL, color) {});
    }

    private static RegistryObject<SoundEvent> sound(String name) {
        // The sound's id is afterdeath:<name>, and its location is the same as its registry name.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(MODID, name)));
    }
}
