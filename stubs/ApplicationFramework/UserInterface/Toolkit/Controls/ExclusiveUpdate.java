// Stand-in for the toolkit's exclusive update (the last of a name replaces earlier ones)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is apply(). */
public abstract class ExclusiveUpdate extends PendingChange {

    protected ExclusiveUpdate() {
    }

    /** The change's work; subclasses return what it did. */
    protected Object apply() {
        return null;
    }

    /** Whether the update runs even when a later one of its name replaced it. */
    protected boolean alwaysRuns() {
        return false;
    }

    @Override
    Object tkApply() {
        return apply();
    }
}
