// Stand-in for the game core's SquareMarker: a coloured mark on one square, stored on a move
package BoardGamesCore.GameRecord.Move;

public class SquareMarker {
    private final int square;
    private final MoveColour colour;

    public SquareMarker(int square, MoveColour colour) {
        this.square = square;
        this.colour = colour;
    }

    public int getSquare() {
        return square;
    }

    public MoveColour getColour() {
        return colour;
    }
}
