// Stand-in for the game core's BoardPosition: a position as the board shows it and takes moves on it
package BoardGamesCore.GameRecord.Position;

import BoardGamesCore.GameRecord.Move.Move;

import java.util.List;

public interface BoardPosition<S, M, D> {
    BoardPosition<S, M, D> copy();

    /** Whether moves can be made on the position now. */
    boolean isActive();

    Move[] legalMoves();

    /** Legal moves whose path starts with the squares picked so far, up to and including index last. */
    List<Move> legalMovesAlong(int[] picked, int last);

    boolean isOccupied(int square);
}
