package BoardGames.UserInterface.Components.board;

/** A game square of a board format: its cell index on the board and its name in the game's notation. */
record SquareInfo(int cell, String name) {
}
