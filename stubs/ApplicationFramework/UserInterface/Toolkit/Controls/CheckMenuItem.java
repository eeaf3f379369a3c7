// Stand-in for the toolkit's CheckMenuItem: a menu item with a check that picking it toggles
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class CheckMenuItem extends MenuItem {
    private final CheckState state;

    private CheckMenuItem(Object key, String label, String accessibleName, CheckState state) {
        super(key, label, accessibleName, state);
        this.state = Objects.requireNonNull(state, "state");
    }

    public static CheckMenuItem of(Object key, String label, String accessibleName, CheckState state) {
        return new CheckMenuItem(key, label, accessibleName, state);
    }

    public boolean isChecked() {
        return state.isChecked();
    }

    /** Picks the item: toggles its check, which tells the check's listener. */
    public void pick() {
        state.toggle();
    }
}
