// Replacement of Trinea android-common (cn.trinea.android.common.util), not served by a registry: random values.
package cn.trinea.android.common.util;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    /** length characters, each picked at random from source. */
    public static String getRandom(String source, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(source.charAt(RANDOM.nextInt(source.length())));
        }
        return sb.toString();
    }

    /** A random int from 0 (inclusive) to max (exclusive). */
    public static int getRandom(int max) {
        return RANDOM.nextInt(max);
    }
}
