// Stand-in for the game core's EngineLine: one line an engine reports for a position
package BoardGamesCore.Engine.Analysis;

import java.util.Objects;

/** A line belongs to the position its FEN names; the kinds are scored, evaluated and result lines. */
public abstract class EngineLine {
    private final String fen;

    protected EngineLine(String fen) {
        this.fen = Objects.requireNonNull(fen, "fen");
    }

    /** The position the line starts from. */
    public String fen() {
        return fen;
    }
}
