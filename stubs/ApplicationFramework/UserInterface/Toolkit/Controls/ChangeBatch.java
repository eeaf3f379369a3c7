// Stand-in for the toolkit's ChangeBatch: named pending changes to controls, applied together on commit
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.ChangeSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Staged changes (by name, a later one of a name replacing the earlier) and plain queued changes,
 * applied in that order on commit. UpdateBatch (and so ModelBatch, MutationBatch and UpdateWindow)
 * is one, with changes run after the commit besides.
 */
public class ChangeBatch implements Batch {
    private final Map<String, PendingChange> changes = new LinkedHashMap<>();
    private final List<Runnable> actions = new ArrayList<>();
    /** The batch's number, by which its change set names it. */
    final long number = UpdateBatch.nextNumber();
    private ChangeSet changeSet;
    private boolean committed;

    /** Stages a change under a name; a later change under the same name replaces it. */
    public void stage(String name, PendingChange change) {
        Objects.requireNonNull(change, "change");
        if (committed) {
            change.commitChange();
            return;
        }
        changes.remove(name);
        changes.put(name, change);
    }

    /** Queues a plain change; it runs after the staged changes when the batch commits, or at once once it has. */
    @Override
    public void add(Runnable change) {
        Objects.requireNonNull(change, "change");
        if (committed) {
            change.run();
        } else {
            actions.add(change);
        }
    }

    /**
     * Applies the staged changes in the order they were staged, then the queued ones. The change
     * set names the staged changes and completes with the batch's number once all are applied.
     */
    @Override
    public ChangeSet commit() {
        if (committed) {
            return changeSet;
        }
        ChangeSet set = new ChangeSet(number, List.copyOf(changes.keySet()));
        changeSet = set;
        markCommitted();
        try {
            applyChanges();
            set.complete(number);
        } catch (RuntimeException failure) {
            set.completeExceptionally(failure);
            throw failure;
        }
        return set;
    }

    /** Marks the batch committed: changes given from now on apply at once. */
    void markCommitted() {
        committed = true;
    }

    /** Runs the staged changes, then the queued ones, and forgets them. */
    void applyChanges() {
        try {
            for (PendingChange change : changes.values()) {
                change.commitChange();
            }
            for (Runnable action : actions) {
                action.run();
            }
        } finally {
            changes.clear();
            actions.clear();
        }
    }

    public boolean isCommitted() {
        return committed;
    }
}
