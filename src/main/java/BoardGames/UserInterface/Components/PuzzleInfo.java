package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * The puzzle part of a page: whether it is shown, its headline, the headline of the solution, the
 * facts about the puzzle, the index of its difficulty level (-1 when unknown) and the solution's
 * moves.
 */
record PuzzleInfo(boolean isShown, String headline, String solutionHeadline, List<TextPair> facts,
        int difficulty, List<String> solutionLines) {

    private static final PuzzleInfo EMPTY = new PuzzleInfo(false, "", "", List.of(), -1, List.of());

    PuzzleInfo {
        facts = List.copyOf(facts);
        solutionLines = List.copyOf(solutionLines);
    }

    /** No puzzle to show. */
    static PuzzleInfo empty() {
        return EMPTY;
    }
}
