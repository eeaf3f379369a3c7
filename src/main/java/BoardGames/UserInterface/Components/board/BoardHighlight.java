package BoardGames.UserInterface.Components.board;

/**
 * A square whose piece changed in the last move, with the move index of the piece that stood there
 * before.
 *
 * @param square game square number
 * @param index  piece slot index the square held before the move
 */
record BoardHighlight(int square, int index) {

    /** The piece slot that stood there before the move, as the board painter reads it. */
    int piece() {
        return index;
    }
}
