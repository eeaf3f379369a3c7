package BoardGames.UserInterface.Components.OnlinePlay;

/** One of the user's own seeks in the lobby, by its id, with its caption. */
public record SeekRow(long id, String caption) {
    public long getId() {
        return id;
    }

    public String getCaption() {
        return caption;
    }
}
