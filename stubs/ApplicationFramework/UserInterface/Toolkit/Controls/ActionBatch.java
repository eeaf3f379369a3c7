// Stand-in for the toolkit's ActionBatch: a set of control actions that run together on commit
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface ActionBatch {
    /** Queues a change; it runs when the batch commits, or at once once it has committed. */
    void add(Runnable change);

    /** Applies the queued changes in order; the change set completes once they are applied. */
    ApplicationFramework.UserInterface.Toolkit.Core.ChangeSet commit();
}
