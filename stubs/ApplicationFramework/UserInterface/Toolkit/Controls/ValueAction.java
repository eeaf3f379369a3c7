// Stand-in for the toolkit's value action
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is computeState(). */
public abstract class ValueAction extends PendingChange {

    protected ValueAction() {
    }

    /** The change's work; subclasses return what it did. */
    protected Object computeState() {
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
        return computeState();
    }
}
