// Stand-in for the game core's EngineLine under its analysis-package name: one line an engine reports
package BoardGamesCore.Engine.analysis;

import java.util.Objects;

/** The root of the engine lines; BoardGamesCore.Engine.Analysis.EngineLine and its kinds are ones. */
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
