// Stand-in for the toolkit's update task
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is apply(). */
public abstract class UpdateTask extends PendingChange {

    protected UpdateTask() {
    }

    /** The change's work; subclasses return what it did. The default hands it on to {@link #resolveState()}. */
    protected Object apply() {
        return resolveState();
    }

    /** The change's work under its other name; returns what it did (null: nothing). */
    protected Object resolveState() {
        return null;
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
        return apply();
    }
}
