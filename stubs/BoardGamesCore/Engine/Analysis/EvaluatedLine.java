// Stand-in for the game core's EvaluatedLine: a line of the endgame database, with its verdict
package BoardGamesCore.Engine.Analysis;

import BoardGamesCore.GameRecord.Colour;

/** The move and the moves after it, the side that wins (null for a draw), the verdict in words and the draw chance in percent. */
public class EvaluatedLine extends EngineLine {
    private final String move;
    private final String continuation;
    private final Colour result;
    private final String evaluation;
    private final int percentage;

    public EvaluatedLine(String fen, String move, String continuation, Colour result, String evaluation, int percentage) {
        super(fen);
        this.move = move;
        this.continuation = continuation == null ? "" : continuation;
        this.result = result;
        this.evaluation = evaluation == null ? "" : evaluation;
        this.percentage = percentage;
    }

    public String move() {
        return move;
    }

    public String continuation() {
        return continuation;
    }

    public Colour result() {
        return result;
    }

    public String evaluation() {
        return evaluation;
    }

    public int percentage() {
        return percentage;
    }
}
