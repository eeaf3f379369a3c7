package BoardGames.UserInterface.Components;

/**
 * The two player names of a status-bar row in display order, each with whether that player is to
 * move.
 */
record PlayerPair(String firstName, boolean isFirstActive, String secondName, boolean isSecondActive) {
}
