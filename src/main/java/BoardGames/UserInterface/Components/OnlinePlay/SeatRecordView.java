package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One offline tournament of the events list: its id, name and address (its description), the
 * fewest and most players it takes, how many have joined, and whether it runs.
 */
public record SeatRecordView(long id, String name, String description, int minPlayers, int maxPlayers,
        int playerCount, boolean running) {
    /** The state code of the list: 2 for a running tournament, 1 for one that has not started. */
    public int state() {
        return running ? 2 : 1;
    }

    /** Not running and still short of players. */
    public boolean isWaiting() {
        return !running && playerCount < minPlayers;
    }

    /** The seats of the tournament: the most players it takes. */
    public int seats() {
        return maxPlayers;
    }

    /** Whether the tournament counts for the rating: one that runs (the server's running flag). */
    public boolean rated() {
        return running;
    }

    /** The tournament's time control code: the server's fewest-players field, as it sends it. */
    public int timeControl() {
        return minPlayers;
    }
}
