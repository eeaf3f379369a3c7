// Stand-in for the game core's MoveHighlight: a coloured arrow or square pair stored on a move
package BoardGamesCore.GameRecord.Move;

public class MoveHighlight {
    private final int from;
    private final int to;
    private final MoveColour colour;

    public MoveHighlight(int from, int to, MoveColour colour) {
        this.from = from;
        this.to = to;
        this.colour = colour;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public MoveColour getColour() {
        return colour;
    }
}
