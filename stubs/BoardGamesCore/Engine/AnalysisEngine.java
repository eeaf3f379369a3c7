// Stand-in for the game core's AnalysisEngine: analyses the chosen moves of the host's games with the engine
package BoardGamesCore.Engine;

import BoardGamesCore.Engine.Levels.TournamentType;
import BoardGamesCore.Engine.levels.LevelType;
import BoardGamesCore.Engine.options.SearchOptions;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.concurrent.Scheduler;
import CommonLibrary.tasks.ProgressListener;

import java.util.Objects;

/**
 * configure(...) runs the analysis: each chosen ply of each game of the host's collection is
 * searched at the level; the engine's lines go to the host's engine listener and the progress to
 * the owner. stop() ends it after the search under way.
 */
public class AnalysisEngine {
    /** A search may take the level's time and this much more before it counts as failed. */
    static final long GRACE_MILLIS = 30_000;

    private final EngineHost host;
    private final LevelType level;
    private final SearchOptions options;
    private final ProgressListener owner;
    private final Scheduler executor;
    private volatile boolean stopped;

    public AnalysisEngine(EngineHost host, LevelType level, SearchOptions options, BoardGameSettings settings,
            ProgressListener owner, Scheduler executor) {
        this.host = Objects.requireNonNull(host, "host");
        this.level = level;
        this.options = Objects.requireNonNull(options, "options");
        this.owner = owner;
        this.executor = Objects.requireNonNull(executor, "executor");
    }

    /** Analyses the games; the notation and the texts are those the progress is told in. */
    public void configure(MoveNotation<?, ?> notation, BoardGameLocalization localization) {
        executor.dispatch(host::onAnalysisStarted);
        EngineListener listener = host.getListener();
        String go = level == null ? "movetime 1000"
                : LevelType.goArguments(level, TournamentType.RAPID.startMillis, TournamentType.RAPID.startMillis);
        try {
            int total = 0;
            for (GameEntry game : host.getCollection().games()) total += plies(game);
            int done = 0;
            for (GameEntry game : host.getCollection().games()) {
                for (int ply = 0; ply < plies(game) && !stopped; ply++) {
                    done++;
                    if (!options.isSelected(ply)) continue;
                    String fen = game.positionAt(RecordSummary.MAIN, ply).toFen(true);
                    host.getEngineService().analyse(fen, go, GRACE_MILLIS + levelMillis(), line -> {
                        if (listener != null) listener.onEngineMessage(line);
                    });
                    if (owner != null) owner.statusChanged(localization.ANALYSE.text() + " " + done + "/" + total, false);
                }
            }
        } finally {
            executor.dispatch(host::onAnalysisStopped);
        }
    }

    private static int plies(GameEntry game) {
        return game.lastPly(RecordSummary.MAIN) + 1;
    }

    private long levelMillis() {
        return switch (level) {
            case BoardGamesCore.Engine.Levels.Strength s -> s.moveMillis;
            case BoardGamesCore.Engine.Levels.TimeControl t -> t.moveMillis;
            case null -> 1_000;
            default -> 120_000;
        };
    }

    /** Ends the analysis after the search under way. */
    public void stop() {
        stopped = true;
    }
}
