// Stand-in for the game core's MoveListener (model): told when a move changes
package BoardGamesCore.model;

import BoardGamesCore.GameRecord.Move.Move;

public interface MoveListener {
    default void onMoveChanged(Move move, int ply) {
    }
}
