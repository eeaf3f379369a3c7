// Stand-in for the toolkit's ActionMenuItem: a menu item that runs a command when picked
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class ActionMenuItem extends MenuItem {
    private final Command command;

    private ActionMenuItem(Object key, String label, String accessibleName, Command command) {
        super(key, label, accessibleName, command);
        this.command = Objects.requireNonNull(command, "command");
    }

    public static ActionMenuItem of(Object key, String label, String accessibleName, Command command) {
        return new ActionMenuItem(key, label, accessibleName, command);
    }

    public boolean isEnabled() {
        return command.isEnabled();
    }

    /** Picks the item: runs the command when it is enabled. */
    public void pick() {
        command.run();
    }
}
