/*
 * Checks the infection effect and the infectious potion chain in the shared host's server level.
 * Mobs and a player are given the infection effect, and one tick later each kind is expected to
 * react in its own way. Using f_42590_ on an infected water block should yield the short
 * infectious potion. Brewing then leads to the normal, long and strong potions, and a
 * brewed-potion event grants an advancement. The helpers work together: potion builds a potion
 * stack in a chosen container, brew runs the Forge brewing registry and requires the container
 * item to be unchanged, and spawn adds a mob to the shared level. Each test leaves the players it
 * joins, and the first also discards its mobs.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.event.brewing.PlayerBrewedPotionEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;
import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

// W12 the infection mob effect; W14 the infectious potions brewed from a bottle of infected water.
class InfectionPotionTest {
    /**
     * One host from TestHost.get serves every test, so player names must differ between tests and
     * whatever a test adds stays in the level unless removed.
     */
    private final Host host = TestHost.get();
    private final ServerLevel level = host.server().m_129783_();

    private static ItemStack potion(Item container, Potion potion) {
        return PotionUtils.m_43549_(new ItemStack(container), potion);
    }

    /**
     * Only the potion type of the output is returned. The container check comes first, so a brew
     * that finds no recipe fails here: its output is not a stack of the input's item.
     */
    private static Potion brew(ItemStack input, Item ingredient) {
        ItemStack out = BrewingRecipeRegistry.getOutput(input, new ItemStack(ingredient));
        assertSame(input.m_41720_(), out.m_41720_(), "the container is kept");
        return PotionUtils.m_43579_(out);
    }

    /**
     * Adding 0.5 centres the mob in block column x. Every spawn shares y 100 and z 840.5, so mobs
     * differ only by x; the zombie at 840 and the spider at 842 stand two blocks apart.
     */
    private <T extends LivingEntity> T spawn(T mob, int x) {
        mob.m_6034_(x + 0.5, 100, 840.5);
        level.m_7967_(mob);
        return mob;
    }

    @Test
    void infectionHealsUndeadInfectsPlayersAndHurtsOtherMobs() {
        Zombie zombie = spawn(EntityType.ZOMBIE.m_20615_(level), 840);
        LivingEntity spider = spawn(EntityType.f_20479_.m_20615_(level), 842);
        ServerPlayer player = host.join("InfectionTaker");
        // The zombie starts at 10 so that a gain is visible: the assertion below expects 10 to
        // become 11 after one tick.
        zombie.m_21153_(10.0F);
        // The infection is read before the effect is applied, so the check below is a difference
        // (+5) and not an absolute value.
        int infection = AfterdeathPlayerData.getInfection(player);
        float spiderHealth = spider.m_21223_();
        // All three get the same 40-tick effect. A single tick then separates the undead gain, the
        // player's infection rise and the living mob's loss.
        for (LivingEntity target : new LivingEntity[] {zombie, spider, player}) {
            target.m_7292_(new MobEffectInstance(ExampleMod.INFECTION.get(), 40));
        }
        host.tick();
        assertEquals(11.0F, zombie.m_21223_());
        assertEquals(infection + 5, AfterdeathPlayerData.getInfection(player));
        // The spider goes from its starting value to that value minus 1, and it also carries
        // MobEffects.f_19613_ after the tick.
        assertEquals(spiderHealth - 1.0F, spider.m_21223_());
        assertTrue(spider.m_21023_(MobEffects.f_19613_));
        // The player leaves and both mobs are discarded so they don't linger in the shared level
        // for later tests.
        host.leave("InfectionTaker");
        zombie.m_146870_();
        spider.m_146870_();
    }

    @Test
    void aBottleOfInfectedWaterBrewsUpToTheLongAndStrongPotions() {
        BlockPos pos = new BlockPos(850, 100, 840);
        level.m_7731_(pos, ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_(), 3);
        ServerPlayer brewer = host.join("Brewer");
        brewer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42590_));
        // The event is posted straight to the Forge bus. Its hit vector is the top centre of the
        // block at 850,100,840, facing up.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(brewer, InteractionHand.MAIN_HAND, pos,
                new BlockHitResult(new Vec3(850.5, 100.5, 840.5), Direction.UP, pos, false)));
        // The main hand is read after the event, so the handler must put the filled potion into
        // that hand.
        ItemStack bottled = brewer.m_21205_();
        assertSame(ExampleMod.SHORT_INFECTIOUS_POTION.get(), PotionUtils.m_43579_(bottled));

        // The chain has three steps. The short potion with f_42583_ gives the normal potion. A
        // fresh normal potion in f_42589_ gives the long one with f_42451_ and the strong one with
        // f_42525_.
        assertSame(ExampleMod.INFECTIOUS_POTION.get(), brew(bottled, Items.f_42583_));
        assertSame(ExampleMod.LONG_INFECTIOUS_POTION.get(), brew(potion(Items.f_42589_, ExampleMod.INFECTIOUS_POTION.get()), Items.f_42451_));
        assertSame(ExampleMod.STRONG_INFECTIOUS_POTION.get(), brew(potion(Items.f_42589_, ExampleMod.INFECTIOUS_POTION.get()), Items.f_42525_));

        ItemStack longPotion = potion(Items.f_42589_, ExampleMod.LONG_INFECTIOUS_POTION.get());
        // Posting the brewed event with a long infectious potion should complete the afterdeath
        // jesse_we_need_to_brew advancement, which is looked up by id on the server.
        MinecraftForge.EVENT_BUS.post(new PlayerBrewedPotionEvent(brewer, longPotion));
        var advancement = host.server().m_129889_().m_136041_(new ResourceLocation("afterdeath", "jesse_we_need_to_brew"));
        assertTrue(brewer.m_8960_().m_135996_(advancement).m_8193_());
        host.leave("Brewer");
    }

    @Test
    void splashAndLingeringPotionsBrewLikeBottlesAndStepsCannotBeSkipped() {
        // f_42736_ and f_42739_ containers go through brew, which asserts that the container
        // survives, so these brews keep their form while the potion advances.
        assertSame(ExampleMod.INFECTIOUS_POTION.get(), brew(potion(Items.f_42736_, ExampleMod.SHORT_INFECTIOUS_POTION.get()), Items.f_42583_));
        assertSame(ExampleMod.LONG_INFECTIOUS_POTION.get(), brew(potion(Items.f_42739_, ExampleMod.INFECTIOUS_POTION.get()), Items.f_42451_));
        // Skipping a step yields no output. A short potion cannot go straight to long with
        // f_42451_, and Potions.f_43599_ with f_42583_ gives nothing either.
        assertTrue(BrewingRecipeRegistry.getOutput(potion(Items.f_42589_, ExampleMod.SHORT_INFECTIOUS_POTION.get()), new ItemStack(Items.f_42451_)).m_41619_());
        assertTrue(BrewingRecipeRegistry.getOutput(potion(Items.f_42589_, Potions.f_43599_), new ItemStack(Items.f_42583_)).m_41619_());

        // getOutput is called directly instead of brew because this recipe changes the item
        // itself: f_42736_ holding f_43599_, with a totem shard, becomes the HOLY_WATER item.
        ItemStack holy = BrewingRecipeRegistry.getOutput(potion(Items.f_42736_, Potions.f_43599_), new ItemStack(ExampleMod.TOTEM_SHARD.get()));
        assertSame(ExampleMod.HOLY_WATER.get(), holy.m_41720_());
    }
}
