package BoardGames.UserInterface.Components;

import java.time.LocalDate;
import java.util.List;

/**
 * Counts for the games of one opening: results, rating average and, where known, the date range and
 * some sample games. A summary built per named opening carries the group and subgroup names.
 */
public final class OpeningSummary {

    private static final OpeningSummary EMPTY =
            new OpeningSummary(0, 0, 0, 0, 0, 0, null, null, 0, List.of());

    private final String groupName;
    private final String subgroupName;
    private final int gameCount;
    private final int gamesWithNextMove;
    private final int gamesWithoutNextMove;
    private final int wins;
    private final int draws;
    private final int losses;
    private final LocalDate earliestDate;
    private final LocalDate latestDate;
    private final double averageRating;
    private final List<SampleGame> samples;

    OpeningSummary(int gameCount, int gamesWithNextMove, int gamesWithoutNextMove,
            int wins, int draws, int losses,
            LocalDate earliestDate, LocalDate latestDate,
            int averageRating,
            List<SampleGame> samples) {
        this(null, null, gameCount, gamesWithNextMove, gamesWithoutNextMove, wins, draws, losses,
                earliestDate, latestDate, averageRating, samples);
    }

    OpeningSummary(String groupName, String subgroupName, int gameCount,
            int wins, int draws, int losses, double averageRating) {
        this(groupName, subgroupName, gameCount, 0, 0, wins, draws, losses,
                null, null, averageRating, List.of());
    }

    private OpeningSummary(String groupName, String subgroupName, int gameCount,
            int gamesWithNextMove, int gamesWithoutNextMove,
            int wins, int draws, int losses,
            LocalDate earliestDate, LocalDate latestDate,
            double averageRating, List<SampleGame> samples) {
        this.groupName = groupName;
        this.subgroupName = subgroupName;
        this.gameCount = gameCount;
        this.gamesWithNextMove = gamesWithNextMove;
        this.gamesWithoutNextMove = gamesWithoutNextMove;
        this.wins = wins;
        this.draws = draws;
        this.losses = losses;
        this.earliestDate = earliestDate;
        this.latestDate = latestDate;
        this.averageRating = averageRating;
        this.samples = List.copyOf(samples);
    }

    /** The summary of no games. */
    public static OpeningSummary empty() {
        return EMPTY;
    }

    public int getGameCount() {
        return gameCount;
    }

    // The figures under the names the insights dialog reads them by.

    /** The opening's name (its group). */
    public String getName() {
        return groupName;
    }

    /** The opening's code (its subgroup). */
    public String getCode() {
        return subgroupName;
    }

    /** The number of games, the same as {@link #getGameCount()}. */
    public int getGames() {
        return gameCount;
    }

    public int getWins() {
        return wins;
    }

    public int getDraws() {
        return draws;
    }

    public int getLosses() {
        return losses;
    }

    /** The score from 0 to 1: a win counts one, a draw half; 0 without decided or drawn games. */
    public double getScore() {
        int played = wins + draws + losses;
        return played == 0 ? 0.0 : (wins + draws / 2.0) / played;
    }

    /** The average rating of the rated games (the average loss), NaN when none was rated. */
    public double getAverageLoss() {
        return averageRating;
    }
}
