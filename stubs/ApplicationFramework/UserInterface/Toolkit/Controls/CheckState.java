// Stand-in for the toolkit's CheckState: whether a checkable item is checked, and who hears it toggle
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.function.Consumer;

/** A check with no listener is fixed: toggling it changes nothing. */
public final class CheckState {
    private boolean checked;
    private final Consumer<Boolean> listener;

    public CheckState(boolean checked) {
        this(checked, null);
    }

    public CheckState(boolean checked, Consumer<Boolean> listener) {
        this.checked = checked;
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isToggleable() {
        return listener != null;
    }

    /** Flips the check and tells the listener the new value; a fixed check stays as it is. */
    public void toggle() {
        if (listener == null) {
            return;
        }
        checked = !checked;
        listener.accept(checked);
    }
}
