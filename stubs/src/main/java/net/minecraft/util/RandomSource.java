// Stand-in for Minecraft 1.20.1's RandomSource (not the real one): a random number source backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return create(new Random().nextLong()); } // create, unseeded

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public float m_188501_() { return r.nextFloat(); }
            public double m_188500_() { return r.nextDouble(); }
        };
    }

    int m_188503_(int bound); // nextInt(bound): 0 .. bound-1
    float m_188501_();        // nextFloat: [0, 1)
    double m_188500_();       // nextDouble: [0, 1)
}
