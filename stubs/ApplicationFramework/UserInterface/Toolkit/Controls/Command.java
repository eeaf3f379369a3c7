// Stand-in for the toolkit's Command: a named action that controls run, enabled or disabled with a reason
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A command: its id, the action it runs and whether it is enabled. Controls bound to it (a
 * button, a menu item) run it and follow its enabled state.
 */
public class Command {
    private final CommandId id;
    private final Runnable action;
    private boolean enabled;
    private String disabledReason;
    private final List<Runnable> observers = new ArrayList<>();

    public Command(CommandId id, Runnable action) {
        this(id, action, true, "");
    }

    Command(CommandId id, Runnable action, boolean enabled, String disabledReason) {
        this.id = Objects.requireNonNull(id, "id");
        this.action = Objects.requireNonNull(action, "action");
        this.enabled = enabled;
        this.disabledReason = disabledReason == null ? "" : disabledReason;
    }

    public static Command of(CommandId id, Runnable action) {
        return new Command(id, action);
    }

    public static CommandBuilder builder(CommandId id, Runnable action) {
        return new CommandBuilder(id, action);
    }

    public CommandId id() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Why the command is disabled; empty when it is enabled or gives no reason. */
    public String getDisabledReason() {
        return enabled ? "" : disabledReason;
    }

    public void setEnabled(boolean value) {
        if (enabled != value) {
            enabled = value;
            for (Runnable observer : List.copyOf(observers)) {
                observer.run();
            }
        }
    }

    public void setEnabled(UpdateBatch batch, boolean value) {
        batch.add(() -> setEnabled(value));
    }

    /** In the batch: enables or disables the command, giving why it is disabled. */
    public void setEnabled(UpdateBatch batch, boolean value, String reason) {
        batch.add(() -> {
            disabledReason = reason == null ? "" : reason;
            setEnabled(value);
        });
    }

    /** Runs the action when the command is enabled; returns whether it ran. */
    public boolean run() {
        if (!enabled) {
            return false;
        }
        action.run();
        return true;
    }

    /** Tells {@code observer} each time the command is enabled or disabled (bound controls follow it). */
    void observe(Runnable observer) {
        observers.add(observer);
    }

    @Override
    public String toString() {
        return "Command[" + id + "]";
    }
}
