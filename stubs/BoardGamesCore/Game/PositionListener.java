// Stand-in for the game core's PositionListener (Game): told when the position shown changes
package BoardGamesCore.Game;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.PositionEvent;

public interface PositionListener {
    default void onPositionChanged(PositionEvent event) {
    }

    default void onPositionSet(Position position) {
    }
}
