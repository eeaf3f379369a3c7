package BoardGames.UserInterface.Components;

/**
 * A link in plain text: where its text starts, how long it is, and the address it points to.
 */
public record LinkSpan(int start, int length, String href) {
}
