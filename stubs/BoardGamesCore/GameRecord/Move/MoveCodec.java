// Stand-in for the game core's MoveCodec: turns a game's moves into numbers and back
package BoardGamesCore.GameRecord.Move;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameDefinition;

import java.util.List;

public class MoveCodec {
    private final GameDefinition<?, ?, ?> definition;

    public MoveCodec(GameDefinition<?, ?, ?> definition) {
        this.definition = definition;
    }

    /** A move's number: its index among the legal moves of the position. */
    public int encode(Move move, Position<?, ?, ?> position) {
        List<Move> legal = List.of(position.legalMoves());
        for (int i = 0; i < legal.size(); i++) {
            if (legal.get(i).sameAs(move)) {
                return i;
            }
        }
        return -1;
    }

    public Move decode(int code, Position<?, ?, ?> position) {
        List<Move> legal = List.of(position.legalMoves());
        return code >= 0 && code < legal.size() ? legal.get(code) : null;
    }
}
