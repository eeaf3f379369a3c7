// Stand-in for the game core's GameSession as the commands see it: the game shown and the session's listeners
package BoardGamesCore.session.core;

import BoardGamesCore.GameRecord.records.RecordSummary;

/** BoardGamesCore.session.control.GameSession is one. */
public interface GameSession {
    BoardGamesCore.GameRecord.records.GameEntry getRecordSummary();

    boolean isGameLoaded();

    ListenerManager getListenerManager();

    /** The game's opening book; null when the game has none. */
    BoardGamesCore.OpeningBook.Book getOpeningBook();
}
