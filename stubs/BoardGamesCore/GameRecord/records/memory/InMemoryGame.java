// Stand-in for the game core's InMemoryGame: a game built up in memory, line by line
package BoardGamesCore.GameRecord.records.memory;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.entries.annotated.AnnotatableRecord;
import BoardGamesCore.GameRecord.variations.Branch;
import BoardGamesCore.GameTypes.GameType;

public class InMemoryGame extends AnnotatableRecord {
    public InMemoryGame(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    /** A game with a title (its event) and a start position. */
    public InMemoryGame(GameType<?, ?, ?, ?, ?, ?, ?> gameType, String title, Position start) {
        super(gameType);
        setTag("Event", title);
        if (start != null) {
            setStartPosition(start);
        }
    }

    /** The line's own moves, as a branch. */
    public Branch variation(String line) {
        Branch branch = new Branch(line);
        for (Move move : line(line).moves) {
            branch.addMove(move);
        }
        return branch;
    }
}
