package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import java.util.Objects;

/**
 * A snapshot of one chip of the position-setup palette, as its renderer paints it.
 *
 * @param index   the chip's index: -1 for the erase chip, n for chip n
 * @param bounds  where the chip is placed
 * @param pressed whether the chip is highlighted under the pointer
 */
record ChipEntry(int index, Rect bounds, boolean pressed) {

    ChipEntry {
        Objects.requireNonNull(bounds, "bounds");
    }

    int getIndex() {
        return index;
    }

    Rect getBounds() {
        return bounds;
    }

    boolean isPressed() {
        return pressed;
    }
}
