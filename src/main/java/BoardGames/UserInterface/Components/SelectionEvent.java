package BoardGames.UserInterface.Components;

/**
 * A selection made in a variant list: the index of the chosen entry.
 */
record SelectionEvent(int index) {
}
