package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One table row of the online events list: the table's id, its title (the table's name), the
 * subtitle (the game's title), the players, further detail, the state code (1 registering,
 * 2 running, 3 finished), whether the row is live (highlighted) and how many seats are taken.
 */
public record OnlineEventRow(long id, String title, String subtitle, String players, String detail, int state,
        boolean live, int seatCount) {
    /** A row whose seat count is the number of players named, separated by commas. */
    public OnlineEventRow(long id, String title, String subtitle, String players, String detail, int state,
            boolean live) {
        this(id, title, subtitle, players, detail, state, live,
                players == null || players.isBlank() ? 0 : players.split(",").length);
    }

    /** Not live and not finished: the event waits for its start. */
    public boolean isWaiting() {
        return !live && state != 3;
    }

    public long getTableId() {
        return id;
    }

    public String name() {
        return title;
    }

    public String gameTitle() {
        return subtitle;
    }

    public String details() {
        return detail;
    }

    public int status() {
        return state;
    }

    public boolean highlighted() {
        return live;
    }
}
