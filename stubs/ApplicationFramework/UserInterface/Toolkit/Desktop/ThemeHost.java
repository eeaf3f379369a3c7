// Stand-in for the desktop toolkit's ThemeHost: holds the registered theme sources and repaints the windows when a theme changes
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.awt.EventQueue;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThemeHost {
    private static final List<ThemeSource> SOURCES = new CopyOnWriteArrayList<>();

    private ThemeHost() {
    }

    public static void register(ThemeSource source) {
        if (!SOURCES.contains(source)) {
            SOURCES.add(source);
        }
        invalidate(source);
    }

    public static void unregister(ThemeSource source) {
        SOURCES.remove(source);
        invalidate(source);
    }

    /** The source's theme changed: every open window is painted again. */
    public static void invalidate(ThemeSource source) {
        EventQueue.invokeLater(() -> {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                window.repaint();
            }
        });
    }
}
