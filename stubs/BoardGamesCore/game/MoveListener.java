// Stand-in for the game core's MoveListener (game): told when a move is made
package BoardGamesCore.game;

import BoardGamesCore.GameRecord.Move.Move;

public interface MoveListener {
    default void onMoveChanged(Move move, int ply) {
    }
}
