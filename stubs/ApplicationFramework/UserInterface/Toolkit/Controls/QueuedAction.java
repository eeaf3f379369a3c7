// Stand-in for the toolkit's queued action
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is apply(). */
public abstract class QueuedAction extends PendingChange {

    protected QueuedAction() {
    }

    /** The change's work; subclasses return what it did. */
    protected Object apply() {
        return null;
    }

    /** Whether this action replaces a pending one of the same name. */
    protected boolean replacesPending() {
        return true;
    }

    @Override
    Object tkApply() {
        return apply();
    }
}
