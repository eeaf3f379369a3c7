package BoardGames.UserInterface.Dialogs.editor;

/** One hit of an organizer search: the row and column of the cell whose text matched, and that text. */
record Row(int rowIndex, int columnIndex, String text) {
}
