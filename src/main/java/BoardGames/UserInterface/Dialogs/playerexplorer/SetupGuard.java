package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * What a setup view was built for: the setup's profile, its size, the window generation and the
 * sort key. A view is reused while its guard equals the current one.
 */
public record SetupGuard(long profileId, int size, long generation, String sortKey) {
}
