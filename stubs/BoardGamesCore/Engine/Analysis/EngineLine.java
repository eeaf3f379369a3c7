// Stand-in for the game core's EngineLine: one line an engine reports for a position
package BoardGamesCore.Engine.Analysis;

/** A line belongs to the position its FEN names; the kinds are scored, evaluated and result lines. */
public abstract class EngineLine extends BoardGamesCore.Engine.analysis.EngineLine {
    protected EngineLine(String fen) {
        super(fen);
    }
}
