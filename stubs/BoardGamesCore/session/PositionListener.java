// Stand-in for the game core's session PositionListener: told when the board shows another position
package BoardGamesCore.session;

import BoardGamesCore.GameRecord.Position.Position;

@SuppressWarnings("rawtypes")
public interface PositionListener {
    void onPositionChanged(Position position);
}
