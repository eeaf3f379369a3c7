package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * The opening explorer's tree of a position: the moves (or openings) grouped for the matched side
 * and for the other side, how many book games could be analysed and how many matched in all.
 */
public record OpeningTree(List<MoveStat> forMoves, List<MoveStat> againstMoves, int totalAnalysed,
        int total) {
    private static final OpeningTree EMPTY = new OpeningTree(List.of(), List.of(), 0, 0);

    public OpeningTree {
        forMoves = List.copyOf(forMoves);
        againstMoves = List.copyOf(againstMoves);
    }

    /** The tree of no games. */
    public static OpeningTree empty() {
        return EMPTY;
    }
}
