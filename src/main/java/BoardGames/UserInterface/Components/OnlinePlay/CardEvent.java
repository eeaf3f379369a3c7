package BoardGames.UserInterface.Components.OnlinePlay;

/** An activation of an online card: the card's game id and how it was activated (pointer, keyboard or semantic). */
public record CardEvent(long gameId, String interaction) {
    /** The id of the card's game or tournament, the same as {@link #gameId()}. */
    public long id() {
        return gameId;
    }
}
