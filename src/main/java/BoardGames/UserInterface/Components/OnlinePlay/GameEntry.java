package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One game of a tournament page: its table identifier, the text shown for it (its label), the
 * game's id (its name in the tournament), its status code (also its seat in the tournament's
 * table) and the two players' names, empty when the page did not give them.
 */
public record GameEntry(long identifier, String text, String gameId, int status, String firstName, String secondName) {
    public GameEntry(long identifier, String text, String gameId, int status) {
        this(identifier, text, gameId, status, "", "");
    }

    public long getTableId() {
        return identifier;
    }

    public String label() {
        return text;
    }

    public String name() {
        return gameId;
    }

    public int seat() {
        return status;
    }

    public int getSeat() {
        return status;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSecondName() {
        return secondName;
    }
}
