// Stand-in for the toolkit's control edit
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is apply(). */
public abstract class ControlEdit extends PendingChange {

    protected ControlEdit() {
    }

    /** The change's work; subclasses return what it did. */
    protected Object apply() {
        return null;
    }

    /** Whether the edit changes what is displayed. */
    protected boolean affectsDisplay() {
        return true;
    }

    @Override
    Object tkApply() {
        return apply();
    }
}
