package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * The next moves the opening book knows for a position, most played first.
 */
public record NextMoves(List<NextMoveEntry> moves) {
    private static final NextMoves EMPTY = new NextMoves(List.of());

    public NextMoves {
        moves = List.copyOf(moves);
    }

    /** No next moves. */
    public static NextMoves empty() {
        return EMPTY;
    }

    public boolean isEmpty() {
        return moves.isEmpty();
    }
}
