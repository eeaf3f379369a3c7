// Stand-in for the toolkit's ShortcutBinding: a key stroke bound to what it runs (a button, a command), optionally for one target
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;

import java.util.Objects;

public final class ShortcutBinding {
    private final Object stroke;
    private final Object target;
    private final Object action;

    private ShortcutBinding(Object stroke, Object target, Object action) {
        this.stroke = Objects.requireNonNull(stroke, "stroke");
        this.target = target;
        this.action = Objects.requireNonNull(action, "action");
    }

    /** {@code key} presses {@code button}. */
    public static ShortcutBinding command(Key key, Button button) {
        return new ShortcutBinding(key, null, button);
    }

    /** {@code stroke} presses {@code button}. */
    public static ShortcutBinding of(KeyStroke stroke, Button button) {
        return new ShortcutBinding(stroke, null, button);
    }

    /** {@code stroke} runs {@code command}. */
    public static ShortcutBinding of(KeyStroke stroke, Command command) {
        return new ShortcutBinding(stroke, null, command);
    }

    /** {@code stroke} runs {@code command} while {@code table} has the focus. */
    public static ShortcutBinding forTarget(KeyStroke stroke, VirtualTable table, Command command) {
        return new ShortcutBinding(stroke, table, command);
    }

    /** The key or key stroke. */
    public Object stroke() {
        return stroke;
    }

    /** The control the binding is limited to, or null for the whole window. */
    public Object target() {
        return target;
    }

    /** The button or command the stroke runs. */
    public Object action() {
        return action;
    }
}
