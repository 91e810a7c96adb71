// Stand-in for Minecraft 1.20.1's SoundEvents (not the real game): the vanilla sounds the mod plays, each a SoundEvent with its id.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike the game, where each field is a sound taken from the sound registry, these objects are
 * built directly and never registered.
 */
public class SoundEvents {
    // Ids are vanilla ids where the mod's use makes the sound clear.
    public static final SoundEvent f_12598_ = reg("entity.zombie.ambient");
    public static final SoundEvent f_12608_ = reg("entity.zombie.hurt");
    public static final SoundEvent f_12603_ = reg("entity.zombie.death");
    public static final SoundEvent f_12614_ = reg("entity.zombie.step");
    public static final SoundEvent f_12043_ = reg("entity.husk.ambient");
    public static final SoundEvent f_12046_ = reg("entity.husk.hurt");
    public static final SoundEvent f_12045_ = reg("entity.husk.death");
    public static final SoundEvent f_12047_ = reg("entity.husk.step");
    public static final SoundEvent f_11815_ = reg("entity.drowned.ambient");
    public static final SoundEvent f_11819_ = reg("entity.drowned.hurt");
    public static final SoundEvent f_11817_ = reg("entity.drowned.death");
    public static final SoundEvent f_11875_ = reg("entity.drowned.step");
    public static final SoundEvent f_12423_ = reg("entity.skeleton.ambient");
    public static final SoundEvent f_12381_ = reg("entity.skeleton.hurt");
    public static final SoundEvent f_12424_ = reg("entity.skeleton.death");
    public static final SoundEvent f_12383_ = reg("entity.skeleton.step");
    public static final SoundEvent f_12559_ = reg("entity.wither_skeleton.ambient");
    public static final SoundEvent f_12561_ = reg("entity.wither_skeleton.hurt");
    public static final SoundEvent f_12560_ = reg("entity.wither_skeleton.death");
    public static final SoundEvent f_12562_ = reg("entity.wither_skeleton.step");
    public static final SoundEvent f_12451_ = reg("entity.stray.ambient");
    public static final SoundEvent f_12610_ = reg("entity.zombified_piglin.ambient");
    public static final SoundEvent f_12615_ = reg("entity.zombie_villager.ambient");
    public static final SoundEvent f_12605_ = reg("entity.zombie_horse.angry");
    public static final SoundEvent f_12425_ = reg("entity.skeleton_horse.angry");
    public static final SoundEvent f_11973_ = reg("entity.horse.armor");
    public static final SoundEvent f_11770_ = reg("item.bottle.fill");
    public static final SoundEvent f_12012_ = reg("block.iron_trapdoor.open");
    public static final SoundEvent f_12011_ = reg("block.iron_trapdoor.close");
    public static final SoundEvent f_12056_ = reg("block.iron_door.open");
    public static final SoundEvent f_12055_ = reg("block.iron_door.close");
    public static final SoundEvent f_144178_ = reg("item.honeycomb.wax_on");
    public static final SoundEvent f_144060_ = reg("item.axe.wax_off");
    public static final SoundEvent f_144059_ = reg("item.axe.scrape");
    // Sounds whose meaning the mod's code does not make clear: ids from the field names.
    public static final SoundEvent f_11781_ = reg("f_11781_");
    public static final SoundEvent f_11918_ = reg("f_11918_");
    public static final SoundEvent f_11937_ = reg("f_11937_");
    public static final SoundEvent f_11976_ = reg("f_11976_");
    public static final SoundEvent f_12189_ = reg("f_12189_");
    public static final SoundEvent f_12326_ = reg("f_12326_");
    public static final SoundEvent f_12344_ = reg("f_12344_");
    public static final SoundEvent f_12513_ = reg("f_12513_");
    public static final SoundEvent f_12592_ = reg("f_12592_");
    public static final SoundEvent f_12606_ = reg("f_12606_");
    public static final SoundEvent f_12616_ = reg("f_12616_");
    public static final SoundEvent f_12644_ = reg("f_12644_");
    // A sound the mod reaches through a holder (value()).
    public static final Holder<SoundEvent> f_12377_ = Holder.direct(reg("f_12377_"));

    /**
     * Only builds a new SoundEvent in the minecraft namespace; no registry entry is made.
     */
    private static SoundEvent reg(String path) {
        return new SoundEvent(new ResourceLocation("minecraft", path));
    }
}
