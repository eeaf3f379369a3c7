// Stand-in for the game core's SessionListeners: who is told about the session, its record, its state and its engine
package BoardGamesCore.Session.Model;

import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Session.SessionChangeListener;
import BoardGamesCore.Session.SessionListener;
import BoardGamesCore.Session.SessionStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The session's listener hub: it also holds the game core's mode, progress and position listeners, and its record listeners. */
public class SessionListeners extends BoardGamesCore.events.support.ListenerHub {
    private final List<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    private final List<SessionChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private final List<SessionStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<EngineListener> engineListeners = new CopyOnWriteArrayList<>();

    public void add(SessionListener listener) {
        if (!sessionListeners.contains(listener)) sessionListeners.add(listener);
    }

    public void add(SessionChangeListener listener) {
        if (!changeListeners.contains(listener)) changeListeners.add(listener);
    }

    public void add(SessionStateListener listener) {
        if (!stateListeners.contains(listener)) stateListeners.add(listener);
    }

    public void add(EngineListener listener) {
        if (!engineListeners.contains(listener)) engineListeners.add(listener);
    }

    public void remove(SessionListener listener) {
        sessionListeners.remove(listener);
    }

    public void remove(SessionChangeListener listener) {
        changeListeners.remove(listener);
    }

    public void remove(SessionStateListener listener) {
        stateListeners.remove(listener);
    }

    public void remove(EngineListener listener) {
        engineListeners.remove(listener);
    }

    public void fireSessionChanged() {
        for (SessionListener listener : sessionListeners) listener.sessionChanged();
    }

    /** The session shows another position: the session listeners that follow positions hear of it. */
    public void firePositionChanged(BoardGamesCore.GameRecord.Position.Position<?, ?, ?> position) {
        for (SessionListener listener : sessionListeners) {
            if (listener instanceof BoardGamesCore.session.PositionListener follower) follower.onPositionChanged(position);
        }
    }

    @Override
    public void fireModeChanged() {
        for (SessionListener listener : sessionListeners) listener.onModeChanged();
        super.fireModeChanged();
    }

    private final List<BoardGamesCore.events.RecordListener> recordListeners = new CopyOnWriteArrayList<>();

    /** Told when the games of the session or its opening book change. */
    public void addRecordListener(BoardGamesCore.events.RecordListener listener) {
        if (!recordListeners.contains(listener)) recordListeners.add(listener);
    }

    public void removeRecordListener(BoardGamesCore.events.RecordListener listener) {
        recordListeners.remove(listener);
    }

    /** The opening book changed. */
    public void fireBookChanged() {
        for (BoardGamesCore.events.RecordListener listener : recordListeners) listener.bookChanged();
    }

    public void fireRecordChanged(GameRecord record) {
        for (SessionChangeListener listener : changeListeners) listener.onRecordChanged(record);
        for (BoardGamesCore.events.CollectionListener listener : collectionListeners) listener.onCollectionChanged(record);
        for (BoardGamesCore.events.RecordListener listener : recordListeners) listener.recordsChanged();
    }

    private final List<BoardGamesCore.events.CollectionListener> collectionListeners = new CopyOnWriteArrayList<>();
    private final List<BoardGamesCore.events.DatabaseListener> databaseListeners = new CopyOnWriteArrayList<>();

    /** Told when the session opens another collection (and when the open one is saved under another file). */
    public void addCollectionListener(BoardGamesCore.events.CollectionListener listener) {
        if (!collectionListeners.contains(listener)) collectionListeners.add(listener);
    }

    /** Told when the endgame database is ready for use. */
    public void addDatabaseListener(BoardGamesCore.events.DatabaseListener listener) {
        if (!databaseListeners.contains(listener)) databaseListeners.add(listener);
    }

    /** The endgame database is ready: the database listeners hear of it. */
    public void fireDatabaseReady() {
        for (BoardGamesCore.events.DatabaseListener listener : databaseListeners) listener.onDatabaseReady();
    }

    public void fireModifiedChanged(boolean modified) {
        for (SessionStateListener listener : stateListeners) listener.onFlagChanged(modified);
    }

    /** The engine listeners, for the engine to tell. */
    public List<EngineListener> engineListeners() {
        return List.copyOf(engineListeners);
    }
}
