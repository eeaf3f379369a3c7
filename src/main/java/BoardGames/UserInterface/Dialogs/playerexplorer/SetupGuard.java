package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * What a setup view was built for: the setup's profile, its size and the window generation. A
 * view is reused while its guard equals the current one.
 */
public record SetupGuard(long profileId, int size, long generation) {
}
