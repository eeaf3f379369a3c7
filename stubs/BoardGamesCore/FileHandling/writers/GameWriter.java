// Stand-in for the game core's GameWriter: builds a game line by line as its moves are written
package BoardGamesCore.FileHandling.writers;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameTypes.GameType;

public class GameWriter {
    private final RecordFactory factory;
    private final GameType<?, ?, ?, ?, ?, ?, ?> gameType;
    private GameEntry game;

    public GameWriter(RecordFactory factory, GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        this.factory = factory;
        this.gameType = gameType;
    }

    /** Starts a new, empty game. */
    public void begin() {
        game = factory.create(gameType);
    }

    private GameEntry game() {
        if (game == null) {
            throw new IllegalStateException("begin() was not called");
        }
        return game;
    }

    /** Starts a line that branches off its parent at the given move number (from 1). */
    public void startVariation(String name, String parent, int firstMoveNumber) {
        game().addLine(name, parent, firstMoveNumber - 1);
    }

    /** Writes the next move of a line, played from the given position. */
    public void writeMove(String line, Move move, Position position) {
        game().addMove(line, move, position);
    }

    public GameEntry result() {
        return game();
    }
}
