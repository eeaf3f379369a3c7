// Stand-in for the game core's EngineService: runs the engine of the settings and rates positions with it
package BoardGamesCore.Engine;

import BoardGamesCore.Engine.Analysis.EngineLine;
import BoardGamesCore.Engine.Analysis.EngineLines;
import BoardGamesCore.Engine.Analysis.ScoredLine;
import BoardGamesCore.GameTypes.Chess.engines.uci.Engine;
import BoardGamesCore.OpeningBook.PositionEvaluator;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Objects;
import java.util.function.Consumer;

/** The engine starts when it is started or first used, and runs until it is released. */
public class EngineService {
    /** How long one position is searched when it is rated. */
    static final String EVALUATION_SEARCH = "movetime 500";

    private final EngineSettings settings;
    private Engine engine;

    public EngineService(EngineSettings settings) {
        this.settings = Objects.requireNonNull(settings, "settings");
    }

    /** The engine's setup and options. */
    public EngineSettings settings() {
        return settings;
    }

    /** Starts the engine's program now, with its options, unless it runs already. */
    public void start() throws IOException {
        engine();
    }

    /** The running engine, started with its options. */
    synchronized Engine engine() throws IOException {
        if (engine == null) {
            Engine started = new Engine(settings.setup());
            try {
                started.setOptions(settings.options());
            } catch (IOException | RuntimeException failure) {
                started.close();
                throw failure;
            }
            engine = started;
        }
        return engine;
    }

    /** Searches the position (a FEN) as the "go" arguments say; each engine line goes to the listener. */
    public synchronized EngineLines analyse(String fen, String goArguments, long timeLimitMillis, Consumer<String> listener) {
        try {
            return engine().analyse(fen, goArguments, timeLimitMillis, listener);
        } catch (IOException e) {
            throw new UncheckedIOException("The engine " + settings.setup().name() + " failed", e);
        }
    }

    /** Rates positions by a short search of the engine. */
    public PositionEvaluator evaluator() {
        return position -> {
            EngineLines lines = analyse(position.toFen(true), EVALUATION_SEARCH, 10_000, null);
            return lines.isEmpty() ? 0 : centipawns(lines.lines().getFirst());
        };
    }

    private static int centipawns(EngineLine line) {
        if (!(line instanceof ScoredLine scored) || scored.score().isEmpty()) return 0;
        String[] score = scored.score().split(" ");
        int value = Integer.parseInt(score[1]);
        if (score[0].equals("mate")) return value > 0 ? 10_000 - value : -10_000 - value;
        return value;
    }

    /** Ends the engine; the host that used it lets go of it. */
    public synchronized void release(Object host) {
        if (engine != null) {
            engine.close();
            engine = null;
        }
    }
}
