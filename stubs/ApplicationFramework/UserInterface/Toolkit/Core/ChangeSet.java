// Stand-in for the toolkit's ChangeSet: what one committed batch changed; it completes with the batch's number once the changes are applied
package ApplicationFramework.UserInterface.Toolkit.Core;

import java.util.List;
import java.util.concurrent.CompletionStage;

public class ChangeSet extends Pending<Long> {
    private final List<Object> changed;

    /** The change set of the batch numbered {@code key}, naming the changes it holds. */
    public ChangeSet(long key, List<Object> changed) {
        super(key);
        this.changed = List.copyOf(changed);
    }

    /** The names of the changes the batch held, in the order they were applied. */
    public List<Object> changed() {
        return changed;
    }

    /** The stage that completes (without a value) once the batch's changes are applied. */
    public CompletionStage<Void> stage() {
        return thenApply(number -> (Void) null);
    }

    @Override
    public String toString() {
        return "ChangeSet[" + key() + ", " + changed + "]";
    }
}
