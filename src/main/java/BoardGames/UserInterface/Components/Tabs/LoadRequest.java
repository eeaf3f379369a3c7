package BoardGames.UserInterface.Components.Tabs;

/** Asks for the game of an archive row, to be shown on the board. */
record LoadRequest(long row) {
}
