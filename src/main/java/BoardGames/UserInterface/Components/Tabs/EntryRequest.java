package BoardGames.UserInterface.Components.Tabs;

/** Asks for the moves table of the game of an archive row. */
record EntryRequest(long row) {
}
