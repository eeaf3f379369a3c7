// Stand-in for the game core's ScoreSet: the engine scores stored on a move
package BoardGamesCore.GameRecord.Move;

import java.util.Arrays;

public class ScoreSet {
    private final int[] values;

    public ScoreSet(int[] values) {
        this.values = values.clone();
    }

    public int[] values() {
        return values.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ScoreSet set && Arrays.equals(values, set.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }
}
