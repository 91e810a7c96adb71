// Stand-in for Minecraft 1.20.1's Attributes (not the real game): the attributes the mod and LivingEntity read.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new RangedAttribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0);
    /**
     * Minecraft's defaults are 0.7 speed and 2.0 damage.
     */
    public static final Attribute f_22279_ = new RangedAttribute("attribute.name.generic.movement_speed", 0.1, 0.0, 1024.0);
    public static final Attribute f_22281_ = new RangedAttribute("attribute.name.generic.attack_damage", 1.0, 0.0, 2048.0);
}
