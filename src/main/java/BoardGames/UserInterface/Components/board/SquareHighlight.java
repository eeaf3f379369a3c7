package BoardGames.UserInterface.Components.board;

/**
 * A from-to highlight of the last move: its start and end cells and its colour tag (1 green,
 * 2 red, 3 yellow, 4 blue).
 */
record SquareHighlight(int startCell, int endCell, int colorTag) {
}
