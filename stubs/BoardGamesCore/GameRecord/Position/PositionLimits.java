// Stand-in for the game core's PositionLimits: bounds the position and notation tables share
package BoardGamesCore.GameRecord.Position;

public final class PositionLimits {
    private PositionLimits() {
    }

    /** Number of glyph labels a notation can show (codes 0 to labelCount() - 1). */
    public static int labelCount() {
        return 256;
    }
}
