package BoardGames.UserInterface.Components;

/**
 * One reading of the heap: the text shown for it, the bytes in use and the committed bytes the
 * figure is measured against.
 */
record SystemReading(String label, long used, long committed) {
}
