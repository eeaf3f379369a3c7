// Stand-in for the toolkit's control binding (a change that re-reads a value into a control)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is apply(). */
public abstract class ControlBinding extends PendingChange {

    protected ControlBinding() {
    }

    /** The change's work; subclasses return what it did. */
    protected Object apply() {
        return null;
    }

    @Override
    Object tkApply() {
        return apply();
    }
}
