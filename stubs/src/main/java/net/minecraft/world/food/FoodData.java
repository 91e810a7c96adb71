// Stand-in for Minecraft 1.20.1's FoodData (not the real game): food level (0-20), saturation, exhaustion.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public int m_38702_() { return foodLevel; }
    public void m_38705_(int level) { foodLevel = level; }
    public float m_38722_() { return saturationLevel; }
    public void m_38717_(float saturation) { saturationLevel = saturation; }
    public float m_150377_() { return exhaustionLevel; }
    public void m_150378_(float exhaustion) { exhaustionLevel = exhaustion; }
    public boolean m_38721_() { return foodLevel < 20; }

    /** Eats: adds food (max 20) and saturation food * modifier * 2, capped at the food level. */
    public void m_38707_(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }
}
