// Stand-in for the game core's StrippedGame: a game kept as its main line only, one number a move
package BoardGamesCore.GameRecord.records.stripped;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Move.MoveCodec;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;

public class StrippedGame extends RecordSummary {
    public StrippedGame(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    /** The code of the main line's move at index (from 0): its place among the legal moves. */
    public int codeAt(int index) {
        Move move = getMove(MAIN, index + 1);
        Position<?, ?, ?> before = positionAt(MAIN, index);
        return new MoveCodec(gameType.definition()).encode(move, before);
    }
}
