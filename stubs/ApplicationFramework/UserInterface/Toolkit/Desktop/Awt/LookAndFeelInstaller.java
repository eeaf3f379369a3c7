// Stand-in for the desktop toolkit's LookAndFeelInstaller: puts a look in place in Swing and on the open windows
package ApplicationFramework.UserInterface.Toolkit.Desktop.Awt;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopLookAndFeel;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.HashSet;
import java.util.Set;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public final class LookAndFeelInstaller {
    private static final LookAndFeelInstaller INSTANCE = new LookAndFeelInstaller();
    /** The Swing defaults the last look put in place, which the next look takes away unless it puts them too. */
    private final Set<String> placed = new HashSet<>();

    private LookAndFeelInstaller() {
    }

    public static LookAndFeelInstaller getInstance() {
        return INSTANCE;
    }

    /**
     * Installs the look on the event thread and updates the open windows; a look Swing lacks is
     * skipped. The defaults an earlier look put and this one does not are taken away again.
     */
    public void install(DesktopLookAndFeel look) {
        Runnable apply = () -> {
            try {
                for (String key : placed) {
                    if (!look.defaults().containsKey(key)) {
                        UIManager.put(key, null);
                    }
                }
                placed.clear();
                placed.addAll(look.defaults().keySet());
                look.defaults().forEach(UIManager::put);
                UIManager.setLookAndFeel(look.className());
                // Nimbus builds a control's style from the entries of all the tables, where the look's own entry for
                // a key ("MenuItem[Enabled].textForeground") and ours beside it win by chance: ours replaces the look's.
                UIManager.getLookAndFeelDefaults().putAll(look.defaults());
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
