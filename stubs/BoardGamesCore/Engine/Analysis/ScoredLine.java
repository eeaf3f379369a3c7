// Stand-in for the game core's ScoredLine: an engine line with its score and search depth
package BoardGamesCore.Engine.Analysis;

import BoardGamesCore.GameRecord.Colour;

/**
 * The first move and the moves after it (engine notation, separated by spaces), the score as
 * the engine gives it ("cp 35" or "mate -3"), the depth, and the side that wins when the line
 * ends in a forced result.
 */
public class ScoredLine extends EngineLine {
    private final String move;
    private final String continuation;
    private final String score;
    private final int depth;
    private final Colour result;

    public ScoredLine(String fen, String move, String continuation, String score, int depth, Colour result) {
        super(fen);
        this.move = move;
        this.continuation = continuation == null ? "" : continuation;
        this.score = score == null ? "" : score;
        this.depth = depth;
        this.result = result;
    }

    public String move() {
        return move;
    }

    public String continuation() {
        return continuation;
    }

    public String score() {
        return score;
    }

    public int depth() {
        return depth;
    }

    /** Whether the line ends in a forced result. */
    public boolean hasResult() {
        return result != null;
    }

    public Colour result() {
        return result;
    }
}
