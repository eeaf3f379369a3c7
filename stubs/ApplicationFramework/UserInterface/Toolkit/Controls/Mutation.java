// Stand-in for the toolkit's control mutation
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is updateState(). */
public abstract class Mutation extends PendingChange {

    protected Mutation() {
    }

    /** The change's work; subclasses return what it did. */
    protected Object updateState() {
        return null;
    }

    /** Whether the change applies now. */
    protected boolean isUpdatable() {
        return true;
    }

    @Override
    boolean tkReady() {
        return isUpdatable();
    }

    @Override
    Object tkApply() {
        return updateState();
    }
}
