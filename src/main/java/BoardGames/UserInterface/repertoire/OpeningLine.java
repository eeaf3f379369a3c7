package BoardGames.UserInterface.repertoire;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A repertoire line: its moves from the start position and the position they reach.
 */
public record OpeningLine(List<Move> moves, Position position) {

    public OpeningLine {
        moves = List.copyOf(moves);
    }

    /** The line's key: its moves, separated by spaces, as the book keys lines. */
    public String key() {
        return moves.stream().map(Move::toString).collect(Collectors.joining(" "));
    }
}
