// Stand-in for the toolkit's batch action
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is perform(). */
public abstract class BatchAction extends PendingChange {

    protected BatchAction() {
    }

    /** The change's work; subclasses return what it did. */
    protected Object perform() {
        return null;
    }

    @Override
    Object tkApply() {
        return perform();
    }
}
