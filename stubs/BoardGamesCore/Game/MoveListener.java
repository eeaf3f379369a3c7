// Stand-in for the game core's MoveListener (Game): told when moves are made
package BoardGamesCore.Game;

import BoardGamesCore.GameRecord.Move.Move;

public interface MoveListener {
    default void onMoveEvent(Move move, int movesMade) {
    }
}
