// Stand-in for the game core's HistoryListener: told when the moves that led to the position change
package BoardGamesCore.session;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Position.Position;
import CommonLibrary.Pair;

import java.util.List;

@SuppressWarnings("rawtypes")
public interface HistoryListener {
    /** The positions from the start, each with the side that was to move. */
    void onHistoryChanged(List<Pair<Position, Colour>> history);
}
