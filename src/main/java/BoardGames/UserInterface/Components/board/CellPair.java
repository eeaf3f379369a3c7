package BoardGames.UserInterface.Components.board;

/**
 * A move's begin and end squares as cell indices of a board format; -1 stands for no square.
 */
record CellPair(int begin, int end) {
}
