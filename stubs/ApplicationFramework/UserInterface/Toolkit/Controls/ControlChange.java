// Stand-in for the toolkit's control change
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is apply(). */
public abstract class ControlChange extends PendingChange {

    protected ControlChange() {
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
