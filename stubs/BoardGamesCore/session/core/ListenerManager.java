// Stand-in for the game core's ListenerManager: the game session's listeners, and what the session is ready for
package BoardGamesCore.session.core;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.session.GameEventListener;
import BoardGamesCore.session.GameListener;
import BoardGamesCore.session.HistoryListener;
import BoardGamesCore.session.PositionListener;
import BoardGamesCore.session.ReloadListener;
import BoardGamesCore.session.SessionListener;
import CommonLibrary.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners register for each role they play; the session tells each role what changed. The
 * readiness flags say whether the inbox, the training hub and the game theory can be offered.
 * It is also the session's ModelEvents (the model's and the game's listeners, and its busy state).
 */
@SuppressWarnings("rawtypes")
public class ListenerManager extends BoardGamesCore.model.session.ModelEvents {
    private final List<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    private final List<GameListener> gameListeners = new CopyOnWriteArrayList<>();
    private final List<PositionListener> positionListeners = new CopyOnWriteArrayList<>();
    private final List<HistoryListener> historyListeners = new CopyOnWriteArrayList<>();
    private final List<ReloadListener> reloadListeners = new CopyOnWriteArrayList<>();
    private volatile boolean inboxReady;
    private volatile boolean trainingHubReady;
    private volatile boolean gameTheoryReady;

    public void addListener(SessionListener listener) {
        add(sessionListeners, listener);
        if (listener instanceof ReloadListener reload) add(reloadListeners, reload);
    }

    public void addListener(GameListener listener) {
        add(gameListeners, listener);
    }

    public void addListener(PositionListener listener) {
        add(positionListeners, listener);
    }

    public void addListener(HistoryListener listener) {
        add(historyListeners, listener);
    }

    /**
     * Registers a listener of the session's events for every role it plays: game, position,
     * history and session listener.
     */
    public void addListener(GameEventListener listener) {
        if (listener instanceof SessionListener session) addListener(session);
        if (listener instanceof GameListener game) addListener(game);
        if (listener instanceof PositionListener position) addListener(position);
        if (listener instanceof HistoryListener history) addListener(history);
    }

    private static <T> void add(List<T> listeners, T listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public boolean isInboxReady() {
        return inboxReady;
    }

    public boolean isTrainingHubReady() {
        return trainingHubReady;
    }

    public boolean isGameTheoryReady() {
        return gameTheoryReady;
    }

    /** The inbox became usable or not: the session listeners hear of it. */
    public void setInboxReady(boolean ready) {
        inboxReady = ready;
        for (SessionListener listener : sessionListeners) listener.onInboxStateChanged();
    }

    /** The training hub became usable or not: the session listeners hear of it. */
    public void setTrainingHubReady(boolean ready) {
        trainingHubReady = ready;
        for (SessionListener listener : sessionListeners) listener.onTrainingHubStateChanged();
    }

    public void setGameTheoryReady(boolean ready) {
        gameTheoryReady = ready;
    }

    public void fireGameChanged(String id, int gameNumber, int depth) {
        for (GameListener listener : gameListeners) listener.onGameChanged(id, gameNumber, depth);
    }

    public void fireGameReset() {
        for (GameListener listener : gameListeners) listener.onGameReset();
    }

    public void firePositionChanged(Position position) {
        for (PositionListener listener : positionListeners) listener.onPositionChanged(position);
    }

    public void fireHistoryChanged(List<Pair<Position, Colour>> history) {
        for (HistoryListener listener : historyListeners) listener.onHistoryChanged(history);
    }

    public void fireSettingsReloaded() {
        for (ReloadListener listener : reloadListeners) listener.onSettingsReloaded();
    }
}
