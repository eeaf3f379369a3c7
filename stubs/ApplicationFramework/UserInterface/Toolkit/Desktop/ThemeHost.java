// Stand-in for the desktop toolkit's ThemeHost: holds the registered theme sources and gives the windows the theme again when it changes
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;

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

    /** The theme of the newest source registered, which a window takes as it opens; null while none is. */
    static Theme currentTheme() {
        return SOURCES.isEmpty() ? null : SOURCES.getLast().currentTheme();
    }

    /** The source's theme changed: every open window takes it, while the source is registered, and is painted again. */
    public static void invalidate(ThemeSource source) {
        EventQueue.invokeLater(() -> {
            if (SOURCES.contains(source)) {
                DesktopWindow.restyle(source);
            }
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                window.repaint();
            }
        });
    }
}
