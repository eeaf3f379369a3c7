package BoardGames.UserInterface.Components;

/**
 * A request to replace the content from the given start offset on.
 */
record ReplacementRequest(int start) {
}
