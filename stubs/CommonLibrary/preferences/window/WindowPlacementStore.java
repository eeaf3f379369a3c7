// Stand-in for the common library's WindowPlacementStore: remembers where the main window was and how
package CommonLibrary.preferences.window;

import java.awt.Rectangle;

public class WindowPlacementStore {
    private Rectangle bounds;
    private int extendedState;

    public synchronized void setBounds(int x, int y, int width, int height) {
        bounds = new Rectangle(x, y, width, height);
    }

    /** The stored bounds, or null when none were stored. */
    public synchronized Rectangle getBounds() {
        return bounds == null ? null : new Rectangle(bounds);
    }

    /** The frame state as java.awt.Frame gives it (6 for maximized, 0 for normal). */
    public synchronized void setExtendedState(int state) {
        extendedState = state;
    }

    public synchronized int getExtendedState() {
        return extendedState;
    }
}
