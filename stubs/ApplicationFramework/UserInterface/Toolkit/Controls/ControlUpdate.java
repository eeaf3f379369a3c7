// Stand-in for the toolkit's control update
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is applyValue(). */
public abstract class ControlUpdate extends PendingChange {

    protected ControlUpdate() {
    }

    /** The change's work; subclasses return what it did. */
    protected Object applyValue() {
        return null;
    }

    /** Whether the change applies now. */
    protected boolean isEditable() {
        return true;
    }

    @Override
    boolean tkReady() {
        return isEditable();
    }

    /** Runs the update; the default applies the value. */
    public Object run() {
        return applyValue();
    }

    @Override
    Object tkApply() {
        return run();
    }
}
