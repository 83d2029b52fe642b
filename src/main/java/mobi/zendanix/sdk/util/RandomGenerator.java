package mobi.zendanix.sdk.util;

import java.util.Random;

public class RandomGenerator {
    private static final Random RANDOM = new Random();

    /** A string of the given number of random decimal digits. */
    public static String getRandomNumber(int digits) {
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            number.append(RANDOM.nextInt(10));
        }
        return number.toString();
    }
}
