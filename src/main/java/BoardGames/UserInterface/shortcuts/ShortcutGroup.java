package BoardGames.UserInterface.shortcuts;

import java.util.List;
import java.util.Objects;

/** A named group of shortcuts, in the order they are shown. */
public final class ShortcutGroup {
    private final String name;
    private final List<Shortcut> shortcuts;

    public ShortcutGroup(String name, List<Shortcut> shortcuts) {
        this.name = Objects.requireNonNull(name, "name");
        this.shortcuts = List.copyOf(shortcuts);
    }

    public String getName() {
        return name;
    }

    public List<Shortcut> getShortcuts() {
        return shortcuts;
    }
}
