package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.Engine.AnalyseEngine;
import BoardGamesCore.Engine.GameDescriptor;
import BoardGamesCore.Engine.Levels.MoveLimit;
import BoardGamesCore.Settings.BoardGameSettings;

import java.util.Objects;

/**
 * What the game review dialog answers: the engine and level to analyse with, and whether plies
 * that already carry an analysis are skipped.
 *
 * @param engine       the engine to analyse with
 * @param level        the analysis level
 * @param skipAnalysed whether already analysed plies are left as they are
 */
public record AnalysisRequest(GameDescriptor<?, ?> engine, AnalyseEngine.LevelType level,
        boolean skipAnalysed) {

    public AnalysisRequest {
        Objects.requireNonNull(engine, "engine");
        Objects.requireNonNull(level, "level");
    }

    /**
     * Makes the chosen engine and analysis level the application's: they are what the next
     * review opens with.
     */
    public void applySettings(final BoardGameSettings settings) {
        settings.ENGINE.set(engine.getId());
        settings.ANALYSE_LEVEL.set(level);
    }

    /** The same as {@link #applySettings(BoardGameSettings)}. */
    public void applyTo(final BoardGameSettings settings) {
        applySettings(settings);
    }

    /**
     * Whether the analysis searches each ply to a fixed depth (a move limit), the deep review,
     * rather than for a time a move.
     */
    public boolean isDeepAnalysis() {
        return level instanceof MoveLimit;
    }

    /** Whether every ply is analysed again, analysed ones included. */
    public boolean isWholeGame() {
        return !skipAnalysed;
    }
}
