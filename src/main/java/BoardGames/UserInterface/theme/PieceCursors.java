package BoardGames.UserInterface.theme;

import BoardGamesCore.Settings.BoardGameAppearance;

/**
 * The size of the piece cursors shown while a piece is dragged: the icon size of the appearance,
 * scaled by its user interface scale. {@link #load} works the size out, {@link #apply} publishes
 * it in {@link #SIZE_PROPERTY} for the board to read.
 */
public final class PieceCursors {
    /** System property holding the piece cursor size in pixels. */
    public static final String SIZE_PROPERTY = "boardgames.pieceCursorSize";

    /** The size last worked out; 0 before the first load. */
    private static int loadedSize;

    private PieceCursors() {
    }

    /** The piece cursor size the appearance asks for, in pixels. */
    public static int size(final BoardGameAppearance appearance) {
        final int scale = Math.max(1, appearance.USER_INTERFACE_SCALE.get());
        return Math.max(1, appearance.ICON_SIZE.get() * scale / 100);
    }

    /**
     * Works out the cursor size for the appearance.
     *
     * @return whether the size differs from the one loaded before, so the cursors must be made again
     */
    public static synchronized boolean load(final BoardGameAppearance appearance) {
        final int size = size(appearance);
        final boolean changed = size != loadedSize;
        loadedSize = size;
        return changed;
    }

    /** Publishes the loaded size; loads it first when nothing was loaded yet. */
    public static synchronized void apply(final BoardGameAppearance appearance) {
        if (loadedSize == 0) {
            load(appearance);
        }
        try {
            System.setProperty(SIZE_PROPERTY, Integer.toString(loadedSize));
        } catch (final SecurityException ignored) {
            // The property stays unchanged when writing it is not permitted.
        }
    }
}
