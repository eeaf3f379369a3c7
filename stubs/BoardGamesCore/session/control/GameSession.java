// Stand-in for the game core's GameSession: the open library, the current game and the position shown, and who hears of changes
package BoardGamesCore.session.control;

import BoardGamesCore.Endgame.Database.ErrorCode;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.session.core.ListenerManager;

import java.io.UncheckedIOException;
import java.util.Objects;

/**
 * The session keeps the library (a GameRecord of games), the game shown from it and the ply shown.
 * Tasks run on the program's event thread one after another; while one runs the session is
 * locked. Listeners hear when the game or the position changes.
 */
public class GameSession {
    /** Makes the games of the session's game type. */
    public final RecordFactory games = RecordFactory.standard();

    private final GameController controller;
    private final ListenerManager listeners = new ListenerManager();
    private volatile GameRecord library = new GameRecord();
    private volatile RecordSummary game;
    private volatile int ply;
    private volatile boolean locked;
    private volatile ErrorCode lastError;
    private volatile Object onlinePlay;
    private volatile long clockSeconds;

    public GameSession(GameController controller) {
        this.controller = Objects.requireNonNull(controller, "controller");
    }

    /** Where listeners register for the session's events. */
    public ListenerManager events() {
        return listeners;
    }

    /** The online play that the session's games may be played in, or null. */
    public void setOnlinePlay(Object onlinePlay) {
        this.onlinePlay = onlinePlay;
    }

    /**
     * Opens the library and shows the first record's current game, or the library's when the
     * record has none; a library without games gets a new one.
     */
    public void start(GameRecord opening, GameRecord library) {
        this.library = library == null ? new GameRecord() : library;
        RecordSummary shown = opening != null && opening.size() > 0 ? opening.current() : null;
        if (shown == null && this.library.size() > 0) shown = this.library.current();
        if (shown == null) {
            shown = newGame(null);
            this.library.add(shown);
        }
        show(shown, 0);
    }

    /** A new game of the session's game type, from the start given or the usual one. */
    public RecordSummary newGame(Position<?, ?, ?> start) {
        GameEntry created = games.create(controller.getGameType());
        if (start != null) created.setStartPosition(start);
        return created;
    }

    /** Shows the game at the ply and tells the listeners. */
    private void show(RecordSummary shown, int shownPly) {
        game = shown;
        ply = Math.max(0, shownPly);
        listeners.fireGameChanged(shown == null ? "" : String.valueOf(shown.tag("Event")), library.games().indexOf(shown) + 1, ply);
        if (shown != null) listeners.firePositionChanged(shown.positionAt(RecordSummary.MAIN, ply));
    }

    /** The open library. */
    public GameRecord openRecord() {
        return library;
    }

    /** The seconds left on the clock of the game played, 0 when no clock runs. */
    public long remainingSeconds() {
        return clockSeconds;
    }

    /** Tells which games a starting game still uses: the game shown is in use. */
    public GameStartListener startListener() {
        return summary -> summary != null && summary == game;
    }

    /**
     * The library and game as they stand, for the program's end; null while a task still runs
     * on them and force is false.
     */
    public GameSnapshot finishState(boolean force) {
        if (locked && !force) return null;
        return new GameSnapshot(library.snapshot(), game, ply);
    }

    /** Tells the listeners to show the session again as it is. */
    public void refresh() {
        show(game, ply);
        listeners.fireSettingsReloaded();
    }

    /** The problem the last task ended with, or null. */
    public ErrorCode lastError() {
        return lastError;
    }

    /** Runs the task on the event thread, after the tasks before it. */
    public void execute(Runnable task) {
        execute(null, task);
    }

    /** Runs the task on the event thread; the listener hears once it has run. */
    public void execute(GameListener listener, Runnable task) {
        Objects.requireNonNull(task, "task");
        controller.getScheduler().post(() -> {
            locked = true;
            try {
                task.run();
                lastError = null;
                if (listener != null) listener.onGameStarted();
            } catch (UncheckedIOException unreadable) {
                lastError = ErrorCode.DATABASE_MISSING_FILES;
                throw unreadable;
            } catch (RuntimeException failure) {
                lastError = ErrorCode.ENGINE_INITIALIZATION_ERROR;
                throw failure;
            } finally {
                locked = false;
            }
        });
    }

    /** Ends the session once the tasks before it have run, then runs the finalization. */
    public void shutdown(Runnable finalization) {
        controller.getScheduler().post(() -> {
            onlinePlay = null;
            if (finalization != null) finalization.run();
        });
    }
}
