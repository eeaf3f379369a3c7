// Stand-in for the desktop toolkit's AwtDisplay: the AWT display, flushed once the start has drawn its windows
package ApplicationFramework.UserInterface.Toolkit.Desktop.Awt;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public final class AwtDisplay {
    private static final AwtDisplay INSTANCE = new AwtDisplay();

    private AwtDisplay() {
    }

    public static AwtDisplay getInstance() {
        return INSTANCE;
    }

    /** Sends what was drawn to the screen. */
    public void finish() {
        if (!GraphicsEnvironment.isHeadless()) {
            Toolkit.getDefaultToolkit().sync();
        }
    }
}
