package BoardGames.UserInterface.repertoire;

/**
 * A hint button of the trainer: its row and the move it shows, written in the display notation.
 */
record HintRow(int row, String label) {
}
