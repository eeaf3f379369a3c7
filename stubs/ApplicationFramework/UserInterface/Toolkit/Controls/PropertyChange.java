// Stand-in for the toolkit's property change
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is applyChange(). */
public abstract class PropertyChange extends PendingChange {

    protected PropertyChange() {
    }

    /** The change's work; subclasses return what it did. */
    protected Object applyChange() {
        return null;
    }

    /** Whether the change applies now. */
    protected boolean isChangeable() {
        return true;
    }

    @Override
    boolean tkReady() {
        return isChangeable();
    }

    @Override
    Object tkApply() {
        return applyChange();
    }
}
