// Stand-in for Minecraft 1.20.1's MobEffects (not the real game): the vanilla effects the mod uses (ids from the code's comments, else neutral).
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    public static final MobEffect f_19592_ = make("conduit_power", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19597_ = make("f_19597_", MobEffectCategory.NEUTRAL);
    public static final MobEffect f_19599_ = make("f_19599_", MobEffectCategory.NEUTRAL);
    public static final MobEffect f_19604_ = make("f_19604_", MobEffectCategory.NEUTRAL);
    public static final MobEffect f_19605_ = make("regeneration", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19606_ = make("resistance", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19608_ = make("water_breathing", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19610_ = make("blindness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19611_ = make("night_vision", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19612_ = make("hunger", MobEffectCategory.HARMFUL);
    // Weakness: one point less attack damage per level (plain value).
    public static final MobEffect f_19613_ = make("weakness", MobEffectCategory.HARMFUL).m_19472_(Attributes.f_22281_, "00000000-0000-0000-0000-00000019613a", -1.0, AttributeModifier.Operation.ADDITION);
    public static final MobEffect f_19614_ = make("poison", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19615_ = make("wither", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19617_ = make("absorption", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19619_ = make("f_19619_", MobEffectCategory.NEUTRAL);

    /**
     * Every effect here is a plain MobEffect with colour 0, so poison, wither, regeneration and
     * hunger never act on a tick, unlike the game, where they hurt, heal or drain food.
     */
    private static MobEffect make(String name, MobEffectCategory category) {
        MobEffect e = new MobEffect(category, 0);
        e.id = "minecraft:" + name;
        return e;
    }
}
