// Stand-in for the toolkit's action: a named command a button or menu runs
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/**
 * A named command a button or menu runs. Its enabled state and description say whether it runs
 * and why not; a disabled action does not run.
 */
public final class Action implements ButtonAction {
    private volatile boolean enabled = true;
    private volatile String description = "";


    private final ActionId id;
    private final Runnable run;

    private Action(ActionId id, Runnable run) {
        this.id = Objects.requireNonNull(id, "id");
        this.run = Objects.requireNonNull(run, "run");
    }

    /** An action of an id that runs the given code. */
    public static Action of(ActionId id, Runnable run) {
        return new Action(id, run);
    }

    /** A builder of an action that hands the handler a link action when it runs. */
    public static ActionBuilder builder(ActionId id, ActionHandler handler) {
        return new ActionBuilder(id, handler);
    }

    public ActionId id() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Switches the action on or off when the batch commits. */
    public void setEnabled(Batch batch, boolean enabled) {
        batch.add(() -> setEnabled(enabled));
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    /** Runs the action. */
    public void perform() {
        if (!isEnabled()) return;
        run.run();
    }

    /** A button runs the action when it is pressed. */
    @Override
    public void onAction(ButtonEvent event) {
        perform();
    }
}
