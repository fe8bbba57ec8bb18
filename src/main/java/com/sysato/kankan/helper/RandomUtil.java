/*
 * Shares one lazily created Random; nextRandom returns a value from 0 to range-1, and range must
 * be positive.
 */
package com.sysato.kankan.helper;

import java.util.Random;

public class RandomUtil {
    public static Random random;

    public static int nextRandom(int range) {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(range);
    }
}
