// Stand-in for the game core's RecordListener (Game): told when the game record changes
package BoardGamesCore.Game;

import BoardGamesCore.GameRecord.RecordChange;

public interface RecordListener {
    default void onRecordChanged(RecordChange change) {
    }
}
