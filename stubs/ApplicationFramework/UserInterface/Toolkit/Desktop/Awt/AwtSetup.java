// Stand-in for the desktop toolkit's AwtSetup: prepares AWT before the first window (antialiased text) and describes the screens
package ApplicationFramework.UserInterface.Toolkit.Desktop.Awt;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

public final class AwtSetup {
    private AwtSetup() {
    }

    /** Asks AWT and Swing for antialiased text, unless the user set it otherwise. */
    public static void init() {
        if (System.getProperty("awt.useSystemAAFontSettings") == null) {
            System.setProperty("awt.useSystemAAFontSettings", "on");
        }
        if (System.getProperty("swing.aatext") == null) {
            System.setProperty("swing.aatext", "true");
        }
    }

    /** One line on the screens, e.g. "Graphics: 1 screen, 1920x1080"; empty when there is no display. */
    public static String describe() {
        if (GraphicsEnvironment.isHeadless()) {
            return "";
        }
        GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        StringBuilder text = new StringBuilder("Graphics: ").append(screens.length)
                .append(screens.length == 1 ? " screen" : " screens");
        for (GraphicsDevice screen : screens) {
            DisplayMode mode = screen.getDisplayMode();
            text.append(", ").append(mode.getWidth()).append('x').append(mode.getHeight());
        }
        return text.toString();
    }
}
