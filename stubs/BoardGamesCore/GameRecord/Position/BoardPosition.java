// Stand-in for the game core's BoardPosition: a position as the board shows it and takes moves on it
package BoardGamesCore.GameRecord.Position;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameTypes.GameDefinition;

import java.util.List;

public class BoardPosition<S, M, D> extends GamePosition<S, M, D> {
    public BoardPosition(GameDefinition<?, ?, ?> definition) {
        super(definition);
    }

    @Override
    public BoardPosition<S, M, D> copy() {
        return (BoardPosition<S, M, D>) super.copy();
    }

    /** Whether moves can be made on the position now. */
    public boolean isActive() {
        return isPlayable();
    }

    /** Legal moves whose path starts with the squares picked so far, up to and including index last. */
    public List<Move> legalMovesAlong(int[] picked, int last) {
        return matchMoves(picked, last + 1);
    }
}
