/*
 * Mutable per-opening tally that OpeningStatsBuilder fills one game at a time: result counts, a
 * running rating sum and the number of rated games in it.
 */
package BoardGames.UserInterface.Components;

final class OpeningStats {
    final String groupName;
    final String subgroupName;
    int total;
    int wins;
    int draws;
    int losses;
    double ratingSum;
    int ratedCount;

    OpeningStats(String groupName, String subgroupName) {
        this.groupName = groupName;
        this.subgroupName = subgroupName;
    }
}
