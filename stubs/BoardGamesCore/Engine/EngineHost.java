// Stand-in for the game core's EngineHost: what an engine that plays or analyses needs from the program
package BoardGamesCore.Engine;

import BoardGamesCore.Endgame.Database.EndgameDatabase;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.entries.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.OpeningBook;

/**
 * The game, its books and databases, the engine's settings and service, and where its moves go.
 * A host may hear the engine itself (getListener answering the host), so it is an EngineListener.
 */
@SuppressWarnings("rawtypes")
public interface EngineHost extends EngineListener {
    GameType getGameType();

    OpeningBook getOpeningBook();

    EngineSettings getEngineSettings();

    EndgameDatabase getEndgameDatabase();

    /** The games the engine works on. */
    GameRecord getCollection();

    EngineService getEngineService();

    @Override
    void onAnalysisStarted();

    void onAnalysisStopped();

    /** Shows the game at the line (key) and the move number. */
    void selectMove(RecordSummary node, String key, int next);

    /** Whether it is the user's turn in the position; human tells whether a person plays the side to move. */
    boolean isPlayerTurn(Position current, boolean human);

    /** Plays the engine's move in the game; false when it cannot be played. */
    boolean playMove(Move move);

    /** How long the engine waits before it shows its move, in milliseconds. */
    int getMoveDelay();

    EngineListener getListener();
}
