// Stand-in for the game core's GameSession as the board and the file actions see it
package BoardGamesCore.engine.session;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Session.Model.SessionListeners;

/** BoardGamesCore.session.control.GameSession is one. */
@SuppressWarnings("rawtypes")
public interface GameSession {
    /** Makes the games of a new file. */
    RecordFactory records = RecordFactory.standard();

    SessionListeners listeners();

    Position<?, ?, ?> getStartPosition();

    Position<?, ?, ?> getPosition(int plies);

    Position<?, ?, ?> getCurrentPosition();

    /** The position shown (its FEN: getPosition().toFen(true)). */
    Position<?, ?, ?> getPosition();

    GameType nextGameType();

    void save(GameRecord collection);

    void flush();

    GameRecord getCollection();

    BoardGamesCore.GameRecord.records.GameEntry getCurrentRecord();

    int getIndex();

    long getRevision();

    boolean isLocked();

    BoardGamesCore.Engine.EngineHandle getEngineHandle();
}
