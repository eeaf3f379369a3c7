package BoardGames.UserInterface.Components;

/**
 * One next move in the opening explorer with its results: the move, its description, the number
 * of games and their wins, draws and losses, the ids of sample games and the date of the latest
 * game (0 when no game has a date).
 */
final class MoveStat {
    private final String moveName;
    private final String description;
    private final int gameCount;
    private final int wins;
    private final int draws;
    private final int losses;
    private final int[] sampleIds;
    private final long lastDate;

    MoveStat(String moveName, String description, int gameCount, int wins, int draws, int losses,
            int[] sampleIds, long lastDate) {
        this.moveName = moveName;
        this.description = description;
        this.gameCount = gameCount;
        this.wins = wins;
        this.draws = draws;
        this.losses = losses;
        this.sampleIds = sampleIds.clone();
        this.lastDate = lastDate;
    }

    int getGameCount() {
        return gameCount;
    }
}
