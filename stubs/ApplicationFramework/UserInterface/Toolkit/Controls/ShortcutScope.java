// Stand-in for the toolkit's ShortcutScope: the keyboard shortcuts of a window or dialog while it is shown
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShortcutScope {
    private Shortcuts shortcuts = Shortcuts.NONE;

    /** The shortcuts in force. */
    public Shortcuts shortcuts() {
        return shortcuts;
    }

    /** Puts {@code replacement} in force in place of the current shortcuts. */
    public void setShortcuts(Shortcuts replacement) {
        this.shortcuts = Objects.requireNonNull(replacement, "replacement");
    }

    /** An unchangeable set of shortcut bindings. */
    public static final class Shortcuts {
        static final Shortcuts NONE = new Shortcuts(List.of());

        private final List<ShortcutBinding> bindings;

        private Shortcuts(List<ShortcutBinding> bindings) {
            this.bindings = List.copyOf(bindings);
        }

        /** These bindings and then {@code more}. */
        public Shortcuts withAll(List<ShortcutBinding> more) {
            List<ShortcutBinding> all = new ArrayList<>(bindings);
            all.addAll(more);
            return new Shortcuts(all);
        }

        public List<ShortcutBinding> bindings() {
            return bindings;
        }
    }
}
