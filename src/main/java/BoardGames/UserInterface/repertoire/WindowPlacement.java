package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.BoardGameApplication;

import CommonLibrary.preferences.window.WindowPlacementStore;

import java.awt.Frame;
import java.awt.Rectangle;

/**
 * Where the main window opens: the bounds it had when it was last closed (none the first time) and
 * whether it was maximized, as the application's placement store keeps them.
 */
record WindowPlacement(Rectangle bounds, boolean maximized) {

    /** No saved bounds, not maximized: the window opens at its default size. */
    static final WindowPlacement DEFAULT = new WindowPlacement(null, false);

    WindowPlacement {
        bounds = bounds == null ? null : new Rectangle(bounds);
    }

    /** The placement the application's store holds now, or {@link #DEFAULT} without a store. */
    static WindowPlacement from(final BoardGameApplication application) {
        final WindowPlacementStore store = application.placementStore;
        if (store == null) {
            return DEFAULT;
        }
        final boolean maximized = (store.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
        return new WindowPlacement(store.getBounds(), maximized);
    }

    /** Whether bounds were saved. */
    boolean hasBounds() {
        return bounds != null;
    }
}
