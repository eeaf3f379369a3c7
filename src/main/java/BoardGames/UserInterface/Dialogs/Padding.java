package BoardGames.UserInterface.Dialogs;

/**
 * Space kept around a control's content, in theme metric units, per side.
 *
 * @param top    above the content
 * @param right  right of the content
 * @param bottom below the content
 * @param left   left of the content
 */
record Padding(int top, int right, int bottom, int left) {

    Padding {
        if (top < 0 || right < 0 || bottom < 0 || left < 0) {
            throw new IllegalArgumentException("padding cannot be negative");
        }
    }

    /** The same padding on every side. */
    Padding(int all) {
        this(all, all, all, all);
    }
}
