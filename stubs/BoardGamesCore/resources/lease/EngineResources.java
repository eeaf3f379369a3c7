// Stand-in for the game core's EngineResources: the engine and the game's books, held for one analysis
package BoardGamesCore.resources.lease;

import BoardGamesCore.Endgame.Database.EndgameDatabase;
import BoardGamesCore.Engine.EngineService;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.OpeningBook;
import CommonLibrary.tasks.ProgressListener;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/** Held while an analysis runs; closing lets go of the engine and tells nobody any more. */
@SuppressWarnings("rawtypes")
public class EngineResources implements AutoCloseable {
    private final EngineService engineService;
    private final GameType gameType;
    private final OpeningBook openingBook;
    private final EndgameDatabase endgameDatabase;
    private final List<ProgressListener> listeners = new CopyOnWriteArrayList<>();
    private boolean closed;

    public EngineResources(EngineService engineService, GameType gameType, OpeningBook openingBook,
            EndgameDatabase endgameDatabase) {
        this.engineService = Objects.requireNonNull(engineService, "engineService");
        this.gameType = Objects.requireNonNull(gameType, "gameType");
        this.openingBook = openingBook;
        this.endgameDatabase = endgameDatabase;
    }

    public EngineService engineService() {
        return engineService;
    }

    public GameType gameType() {
        return gameType;
    }

    /** The opening book, or null when the game has none. */
    public OpeningBook openingBook() {
        return openingBook;
    }

    /** The endgame database, or null when none is set up. */
    public EndgameDatabase endgameDatabase() {
        return endgameDatabase;
    }

    /** Who hears how the analysis proceeds. */
    public void addListener(ProgressListener listener) {
        if (!closed && listener != null) listeners.add(listener);
    }

    /** The listeners, for the analysis to tell. */
    public List<ProgressListener> listeners() {
        return List.copyOf(listeners);
    }

    @Override
    public synchronized void close() {
        if (closed) return;
        closed = true;
        listeners.clear();
        engineService.release(this);
    }
}
