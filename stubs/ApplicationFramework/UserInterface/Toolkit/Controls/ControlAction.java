// Stand-in for the toolkit's queued control action
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is update(). */
public abstract class ControlAction extends PendingChange {

    protected ControlAction() {
    }

    /** The name the action is known by, or null. */
    private ActionKey key;

    /** An action known by {@code key} whose work is {@code work}. */
    public static ControlAction create(ActionKey key, Runnable work) {
        java.util.Objects.requireNonNull(work, "work");
        ControlAction action = new ControlAction() {
            @Override
            protected Object perform() {
                work.run();
                return null;
            }
        };
        action.key = java.util.Objects.requireNonNull(key, "key");
        return action;
    }

    /** The name the action is known by, or null for an unnamed one. */
    public ActionKey key() {
        return key;
    }

    /** The action's work; subclasses override this, perform(), resolveState() or apply(). */
    protected Object update() {
        return perform();
    }

    /** The action's work, when update() is not overridden. */
    protected Object perform() {
        return resolveState();
    }

    /** The action's work under its other name, when neither update() nor perform() is overridden. */
    protected Object resolveState() {
        return apply();
    }

    /** Whether the action moves the control from one state to another, so it needs a repaint. */
    protected boolean isTransition() {
        return true;
    }

    /** Whether the change applies now. */
    protected boolean isEnabled() {
        return true;
    }

    @Override
    boolean tkReady() {
        return isEnabled();
    }

    @Override
    Object tkApply() {
        return update();
    }
}
