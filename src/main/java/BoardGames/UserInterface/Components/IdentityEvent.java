package BoardGames.UserInterface.Components;

/** A player chosen in the workspace's players panel: side 0 is the first player, 1 the second. */
public record IdentityEvent(int side) {
}
