// Stand-in for the game core's ResultLine: the game is over in the position; no moves follow
package BoardGamesCore.Engine.Analysis;

import BoardGamesCore.GameRecord.Colour;

public class ResultLine extends EngineLine {
    private final Colour result;
    private final String comment;

    public ResultLine(String fen, Colour result, String comment) {
        super(fen);
        this.result = result;
        this.comment = comment == null ? "" : comment;
    }

    /** The side that won, or null for a draw. */
    public Colour result() {
        return result;
    }

    public String comment() {
        return comment;
    }
}
