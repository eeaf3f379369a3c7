// Stand-in for the toolkit's staged change: work a batch applies to a control when it commits
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.ChangeKind;

/**
 * A change staged in a batch under a name. The batch calls {@link #commitChange()} when it
 * commits; that runs the subclass's apply hook unless the change says it has nothing to do.
 */
public abstract class PendingChange {

    private boolean applied;

    protected PendingChange() {
    }

    /** The change's work; subclasses return what it did. */
    protected Object apply() {
        return null;
    }

    /** Whether applying the change needs a new layout rather than only a repaint. */
    protected boolean affectsLayout() {
        return true;
    }

    /** What the change invalidates. */
    protected ChangeKind kind() {
        return affectsLayout() ? ChangeKind.LAYOUT : ChangeKind.CONTENT;
    }

    /** Whether the change has work to do now; change families narrow this with their own tests. */
    boolean tkReady() {
        return true;
    }

    /** Runs the change's hook; change families route this to their own hook. */
    Object tkApply() {
        return apply();
    }

    /** Applies the change: the batch calls this when it commits. */
    public final Object commitChange() {
        if (!tkReady()) {
            return null;
        }
        applied = true;
        return tkApply();
    }

    /** Whether the change has been applied. */
    public boolean isApplied() {
        return applied;
    }

}
