// Stand-in for a part of the virtual controls: what the editors of table cells have in common
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

/** An editor of one cell: it asks for the new value and hands it to its owner. */
public interface CellEditor {
    /** What is edited, e.g. the column's name. */
    String title();

    /**
     * Asks for the new value over the parent (the active window when {@code null}).
     *
     * @return whether a value was chosen and handed over
     */
    boolean edit(Component parent);

    /** The window dialogs of cell editors open over. */
    static Component activeWindow() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }
}
