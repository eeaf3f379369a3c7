package BoardGames.UserInterface.Components;

/**
 * One reading of the heap: the text shown for it, the bytes in use and the committed bytes the
 * figure is measured against.
 */
record SystemReading(String label, long used, long committed) {

    /** The text shown for the reading, the same as {@link #label()}. */
    String getLabel() {
        return label;
    }

    /** The bytes in use, the same as {@link #used()}. */
    long getUsed() {
        return used;
    }

    /** The committed bytes, the same as {@link #committed()}. */
    long getTotal() {
        return committed;
    }
}
