// Stand-in for the game core's GameSession as online play sees it: the game shown and the move reached
package BoardGamesCore.Application.Session;

import BoardGamesCore.GameRecord.records.RecordSummary;

/** BoardGamesCore.session.control.GameSession is one. */
public interface GameSession {
    RecordSummary getCurrentRecord();

    boolean isAtLastMove();

    int getMoveIndex();
}
