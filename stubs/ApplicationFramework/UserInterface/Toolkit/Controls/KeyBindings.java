// Stand-in for the toolkit's KeyBindings: the keyboard shortcuts a window or control answers, in order
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Objects;

public final class KeyBindings {
    private static final KeyBindings NONE = new KeyBindings(List.of());

    private final List<ShortcutBinding> shortcuts;

    private KeyBindings(List<ShortcutBinding> shortcuts) {
        this.shortcuts = List.copyOf(shortcuts);
    }

    public static KeyBindings none() {
        return NONE;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<ShortcutBinding> shortcuts() {
        return shortcuts;
    }

    public boolean isEmpty() {
        return shortcuts.isEmpty();
    }

    /** Makes key bindings from a list of shortcuts. */
    public static final class Builder {
        Builder() {
        }

        public KeyBindings bind(List<ShortcutBinding> shortcuts) {
            return new KeyBindings(Objects.requireNonNull(shortcuts, "shortcuts"));
        }
    }
}
