// Stand-in for the toolkit's queued control action
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is update(). */
public abstract class ControlAction extends PendingChange {

    protected ControlAction() {
    }

    /** The action's work; subclasses override this, perform() or apply(). */
    protected Object update() {
        return perform();
    }

    /** The action's work, when update() is not overridden. */
    protected Object perform() {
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
