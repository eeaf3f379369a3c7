package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.Engine.AnalyseEngine;
import BoardGamesCore.Engine.GameDescriptor;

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

    /** Whether every ply is analysed again, analysed ones included. */
    public boolean isWholeGame() {
        return !skipAnalysed;
    }
}
