package BoardGames.UserInterface.Dialogs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mutable per-player tally collected by {@link TournamentIndex}.
 */
final class OpponentTally {

    int wins;

    int draws;

    int losses;

    /** Score in half points. */
    int halfPoints;

    /** Opponent → game indices against this opponent. */
    final HashMap<String, ArrayList<Integer>> gameIndicesByOpponent;

    /** Opponent → stored result against this opponent. */
    private final HashMap<String, MatchResult> resultsByOpponent;

    OpponentTally() {
        gameIndicesByOpponent = new HashMap<>();
        resultsByOpponent = new HashMap<>();
    }

    /**
     * Appends {@code gameIndex} to the list for {@code opponent}, creating the list on
     * first use.
     *
     * @param opponent  opponent player name
     * @param gameIndex index of the game
     */
    void addGameIndex(String opponent, int gameIndex) {
        // Lists are created on first use. Indices keep insertion order, and duplicates are kept.
        ArrayList<Integer> list = gameIndicesByOpponent.get(opponent);
        if (list == null) {
            list = new ArrayList<>();
            gameIndicesByOpponent.put(opponent, list);
        }
        list.add(gameIndex);
    }

    /**
     * Stores the result for {@code opponent}, replacing any previous one.
     *
     * @param opponent opponent player name
     * @param text     display text of the result
     * @param points   points of the result
     */
    void putResult(String opponent, String text, int points) {
        MatchResult row = new MatchResult(text, points);
        // One result per opponent; the latest put wins, so several games against one opponent show
        // only the last stored result.
        resultsByOpponent.put(opponent, row);
    }

    /**
     * Returns the stored result for {@code opponent}, or {@code null} if there is none.
     *
     * @param opponent opponent player name
     * @return the result, or {@code null}
     */
    MatchResult getResult(String opponent) {
        // Unknown opponents give null, which the results table renders as an empty cell.
        return resultsByOpponent.get(opponent);
    }

}
