// Stand-in for the game core's ErrorCode: the problems found when the engine or the endgame database starts
package BoardGamesCore.Endgame.Database;

public enum ErrorCode {
    ENGINE_INITIALIZATION_ERROR,
    ENGINE_PRE_ANALYSIS_CONTENT_MISSING,
    DATABASE_MISSING_FILES,
    DATABASE_SIZE_ERROR,
    DATABASE_SELECTION
}
