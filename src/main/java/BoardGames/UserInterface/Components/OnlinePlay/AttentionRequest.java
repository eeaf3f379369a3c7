package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * A request for the user's attention passed to a row selection listener; the kind tells which (1
 * asks to reset the selection).
 */
public record AttentionRequest(int kind) {
}
