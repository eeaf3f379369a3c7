// Stand-in for the toolkit's FormUpdates: where a form's batches of field changes begin, and callers wait for them to apply
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.ChangeSet;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class FormUpdates {
    private final Form form;
    /** The change sets of the batches begun here and not applied (not yet, or failed), by batch number. */
    private final Map<Long, ChangeSet> unapplied = new ConcurrentHashMap<>();

    FormUpdates(Form form) {
        this.form = Objects.requireNonNull(form, "form");
    }

    /** A batch whose changes to the form's fields apply together; the form is laid out again after. */
    public UpdateBatch beginBatch() {
        UpdateBatch batch = new UpdateBatch(form::invalidate);
        long number = batch.number();
        ChangeSet changes = batch.changeSet();
        unapplied.put(number, changes);
        // A batch that failed stays, so that a later wait on it still hears of the failure.
        changes.thenRun(() -> unapplied.remove(number));
        return batch;
    }

    /**
     * Calls {@code callback} once the batch numbered {@code key} is applied: with null, or with the
     * failure of one of its changes. A batch that is already applied calls it at once.
     */
    public void whenApplied(long key, Consumer<? super Throwable> callback) {
        Objects.requireNonNull(callback, "callback");
        ChangeSet changes = unapplied.get(key);
        if (changes == null) {
            callback.accept(null);
            return;
        }
        changes.whenComplete((applied, failure) -> callback.accept(
                failure instanceof CompletionException wrapped && wrapped.getCause() != null
                        ? wrapped.getCause() : failure));
    }
}
