package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.Viewport;

/**
 * The rows of the archive a viewport shows: the first shown row and how many rows are shown.
 * Equal windows compare equal, so a panel can tell whether what it shows changed.
 */
record InputEvent(long getFirst, long getCount) {

    /** Nothing shown. */
    static final InputEvent NONE = new InputEvent(0L, 0L);

    /** The rows a viewport shows now. */
    static InputEvent from(Viewport viewport) {
        return new InputEvent(viewport.firstRow(), viewport.rowCount());
    }
}
