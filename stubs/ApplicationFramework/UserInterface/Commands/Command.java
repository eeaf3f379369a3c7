// Stand-in for the application framework's Command: a menu or toolbar action of the application, with its enabled, visible and selected state
package ApplicationFramework.UserInterface.Commands;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A command of application {@code T}. {@link #run()} and {@link #execute()} run it through
 * {@link #execute(boolean)} when it is enabled; observers hear of enabled changes and the tracker of
 * enabled and visible changes.
 */
public abstract class Command<T> {
    public final T application;
    /** The application again, under the name some commands read it by. */
    public final T owner;
    private final List<EnablementListener> observers = new CopyOnWriteArrayList<>();
    private CommandTracker tracker;
    private boolean visible = true;
    private boolean selected;
    private boolean lastEnabled = true;

    protected Command(T application) {
        this.application = Objects.requireNonNull(application, "application");
        this.owner = application;
    }

    /** Whether the command may run now. */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Does the command's work.
     *
     * @param alreadyChecked whether the caller has already asked the user to confirm
     * @return whether the work was done
     */
    protected boolean execute(boolean alreadyChecked) {
        return false;
    }

    /** Runs the command when it is enabled. */
    public void run() {
        execute();
    }

    /**
     * Runs the command when it is enabled.
     *
     * @return whether it ran and did its work
     */
    public boolean execute() {
        if (!isEnabled()) {
            return false;
        }
        return execute(false);
    }

    /** The value the command stands for; the command itself by default. */
    protected Object getValue() {
        return this;
    }

    public void addObserver(EnablementListener observer) {
        observers.add(Objects.requireNonNull(observer, "observer"));
        observer.request(isEnabled());
    }

    public void removeObserver(EnablementListener observer) {
        observers.remove(observer);
    }

    /** Tells the observers and the tracker the enabled state, when it changed since the last time. */
    public void updateEnabled() {
        boolean enabled = isEnabled();
        if (enabled != lastEnabled) {
            updateEnabled(enabled);
        }
    }

    /** Tells the observers and the tracker that the command is now enabled or disabled. */
    public void updateEnabled(boolean enabled) {
        lastEnabled = enabled;
        for (EnablementListener observer : observers) {
            observer.request(enabled);
        }
        if (tracker != null) {
            tracker.onEnabledChange(enabled);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /** Shows or hides the command; its controls take its state again, enabled or not. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (tracker != null) {
            tracker.onStateUpdate(visible);
        }
        updateEnabled();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTracker(CommandTracker tracker) {
        this.tracker = tracker;
    }

    public CommandTracker getTracker() {
        return tracker;
    }
}
