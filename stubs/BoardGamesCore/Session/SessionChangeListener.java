// Stand-in for the game core's SessionChangeListener: told when the session holds another game record
package BoardGamesCore.Session;

import BoardGamesCore.GameRecord.GameRecord;

public interface SessionChangeListener {
    void onRecordChanged(GameRecord record);
}
