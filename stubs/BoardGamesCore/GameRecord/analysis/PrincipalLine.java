// Stand-in for the game core's PrincipalLine: the moves an engine expects from a position
package BoardGamesCore.GameRecord.analysis;

import BoardGamesCore.GameRecord.Move.Move;

import java.util.List;

public record PrincipalLine(List<Move> moves) {
    public Move firstMove() {
        return moves.isEmpty() ? null : moves.getFirst();
    }
}
