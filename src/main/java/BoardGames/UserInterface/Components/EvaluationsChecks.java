package BoardGames.UserInterface.Components;

import java.util.HashSet;
import java.util.List;

/**
 * Argument checks and constants of the evaluations component.
 *
 * <p>Stateless; static methods only.
 */
public final class EvaluationsChecks {
    /**
     * Refuses a list of lines in which one name occurs twice.
     *
     * @param linesNamed the lines to check
     */
    private static void checkUniqueLines(List<LineItem> linesNamed) {
        int n = linesNamed.size();
        var seen = new HashSet<String>(n);
        for (var line : linesNamed)
            if (!seen.add(line.name()))
                throw new IllegalArgumentException("an evaluations view names one line twice");
    }

    /**
     * The mode constants.
     */
    public static final int modeOne = 1;
    /**
     * Modes run from 1 to 4; 0 is not a mode.
     */
    public static final int modeTwo = 2;
    public static final int modeThree = 3;
    public static final int modeFour = 4;

    /**
     * The line-kind constants.
     */
    public static final int lineKindOne = 1;
    /**
     * Line kinds run from 1 to 3, and checkLineKind accepts exactly these, so a new kind also
     * needs a new clause there.
     */
    public static final int lineKindTwo = 2;
    public static final int lineKindThree = 3;

    /**
     * The tone constants.
     */
    public static final int toneZero = 0;
    /**
     * Tones start at 0, unlike modes and line kinds; checkTone accepts 0 to 2.
     */
    public static final int toneOne = 1;
    public static final int toneTwo = 2;

    /**
     * The weight constants.
     */
    public static final int weightZero = 0;
    /**
     * checkWeight accepts only 0 and 1.
     */
    public static final int weightOne = 1;

    /**
     * Refuses a mode other than the four mode constants.
     */
    private static void checkMode(int mode) {
        boolean known = mode == modeOne || mode == modeTwo || mode == modeThree || mode == modeFour;
        if (!known)
            throw new IllegalArgumentException("an evaluations mode is unknown");
    }

    /**
     * Flag, size and index constants.
     */
    public static final int flagNone = 0;
    /**
     * 1 << 5 is 32.
     */
    public static final int flagMask = 1 << 5;

    public static final int flagFour = 1 << 2;

    public static final int flagEight = 1 << 3;

    /**
     * 1 << 9 is 512.
     */
    public static final int flagLimit = 1 << 9;

    /**
     * Equal to flagFour; both are 4.
     */
    public static final int flagFourAgain = 1 << 2;

    /**
     * Negative, so it never equals a non-negative index.
     */
    public static final int noIndex = -1;
    /**
     * 1 << 12 is 4096.
     */
    public static final int flagLarge = 1 << 12;

    /**
     * Refuses a line kind other than the three line-kind constants.
     */
    static void checkLineKind(int kind) {
        boolean ok = kind == lineKindOne || kind == lineKindTwo || kind == lineKindThree;
        if (!ok)
            throw new IllegalArgumentException("an evaluations line kind is unknown");
    }

    /**
     * Refuses a tone other than the three tone constants.
     */
    static void checkTone(int tone) {
        boolean ok = tone == toneZero || tone == toneOne || tone == toneTwo;
        if (!ok)
            throw new IllegalArgumentException("an evaluations tone is unknown");
    }

    /**
     * Refuses a weight other than the two weight constants.
     */
    static void checkWeight(int weight) {
        boolean ok = weight == weightZero || weight == weightOne;
        if (!ok)
            throw new IllegalArgumentException("an evaluations weight is unknown");
    }

    /**
     * No instance: every member is static.
     */
    private EvaluationsChecks() {
    }
}
