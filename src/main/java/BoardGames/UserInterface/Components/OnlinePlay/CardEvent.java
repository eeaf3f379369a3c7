package BoardGames.UserInterface.Components.OnlinePlay;

/** An activation of an online card: the card's game id and how it was activated (pointer, keyboard or semantic). */
public record CardEvent(long gameId, String interaction) {
}
