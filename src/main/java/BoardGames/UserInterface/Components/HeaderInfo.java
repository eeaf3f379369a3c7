package BoardGames.UserInterface.Components;

/**
 * The header of the move table: the selected line and the ply the table starts at.
 */
record HeaderInfo(String variant, int ply) {
}
