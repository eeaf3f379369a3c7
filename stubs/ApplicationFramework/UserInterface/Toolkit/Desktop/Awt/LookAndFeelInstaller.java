// Stand-in for the desktop toolkit's LookAndFeelInstaller: puts a look in place in Swing and on the open windows
package ApplicationFramework.UserInterface.Toolkit.Desktop.Awt;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopLookAndFeel;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.Map;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public final class LookAndFeelInstaller {
    private static final LookAndFeelInstaller INSTANCE = new LookAndFeelInstaller();

    private LookAndFeelInstaller() {
    }

    public static LookAndFeelInstaller getInstance() {
        return INSTANCE;
    }

    /** Installs the look on the event thread and updates the open windows; a look Swing lacks is skipped. */
    public void install(DesktopLookAndFeel look) {
        Runnable apply = () -> {
            try {
                for (Map.Entry<String, java.awt.Color> colour : look.colours().entrySet()) {
                    UIManager.put(colour.getKey(), colour.getValue());
                }
                UIManager.setLookAndFeel(look.className());
                for (Window window : Window.getWindows()) {
                    SwingUtilities.updateComponentTreeUI(window);
                }
            } catch (ReflectiveOperationException | javax.swing.UnsupportedLookAndFeelException e) {
                // The current look stays.
            }
        };
        if (EventQueue.isDispatchThread()) {
            apply.run();
        } else {
            EventQueue.invokeLater(apply);
        }
    }
}
