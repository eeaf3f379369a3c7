package BoardGames.UserInterface.Components;

/**
 * A label and its value, such as one fact about a puzzle.
 */
record TextPair(String label, String value) {
}
