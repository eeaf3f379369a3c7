// Stand-in for the toolkit's UpdateBatch: a set of changes to controls that apply together when committed
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.ChangeSet;
import ApplicationFramework.UserInterface.Toolkit.Core.Publication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.atomic.AtomicLong;

/** A ChangeBatch whose change set exists from the start, with actions run after its changes are applied. */
public class UpdateBatch extends ChangeBatch implements Batch, EditBatch, ControlBinder, CommandBatch, BindingHost {
    private static final AtomicLong REVISIONS = new AtomicLong();

    private static final AtomicLong NUMBERS = new AtomicLong();

    private final List<Runnable> afterCommit = new ArrayList<>();
    /** Completes with the batch's number once its changes are applied. */
    private final ChangeSet changeSet = new ChangeSet(number, List.of());

    public UpdateBatch() {
    }

    /** A batch that runs {@code onCommit} (a repaint of its host, say) once its changes are applied. */
    public UpdateBatch(Runnable onCommit) {
        afterCommit.add(onCommit);
    }

    /** Runs {@code action} after the batch's changes have been applied. */
    public void afterCommit(Runnable action) {
        if (isCommitted()) {
            action.run();
        } else {
            afterCommit.add(action);
        }
    }

    /** The next number for a batch: every batch of the toolkit has its own. */
    static long nextNumber() {
        return NUMBERS.incrementAndGet();
    }

    /** The change set that {@link #commit()} hands back; it completes once the changes are applied. */
    ChangeSet changeSet() {
        return changeSet;
    }

    /** This batch's number, by which its change set and pending updates name it. */
    public long number() {
        return number;
    }

    /**
     * Applies every queued change in order, then the after-commit actions. The change set it
     * returns completes with the batch's number then, or with the failure of a change.
     */
    @Override
    public ChangeSet commit() {
        if (isCommitted()) {
            return changeSet;
        }
        markCommitted();
        try {
            applyChanges();
            for (Runnable action : afterCommit) {
                action.run();
            }
            changeSet.complete(number);
        } catch (RuntimeException failure) {
            changeSet.completeExceptionally(failure);
            throw failure;
        } finally {
            afterCommit.clear();
        }
        return changeSet;
    }

    /** Commits the batch and hands it back, so that callers can wait on {@link #completion()}. */
    public UpdateBatch submit() {
        try {
            commit();
        } catch (RuntimeException failure) {
            // reported through completion()
        }
        return this;
    }

    /**
     * Commits the batch and publishes it: the publication completes with the batch's revision
     * number (revisions grow by one with every published batch) once the changes are applied.
     */
    public Publication<Long> publish() {
        Publication<Long> publication = new Publication<>();
        long revision = REVISIONS.incrementAndGet();
        submit();
        changeSet.whenComplete((ignored, failure) -> {
            if (failure != null) {
                publication.completeExceptionally(failure);
            } else {
                publication.complete(revision);
            }
        });
        return publication;
    }

    public CompletionStage<Void> completion() {
        return changeSet.stage();
    }
}
