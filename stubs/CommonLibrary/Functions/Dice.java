// Stand-in for the common library's Dice: random whole numbers
package CommonLibrary.Functions;

import java.util.concurrent.ThreadLocalRandom;

public final class Dice {
    private Dice() {
    }

    /** A random number from 1 to max inclusive. */
    public static int roll(int max) {
        return ThreadLocalRandom.current().nextInt(max) + 1;
    }
}
