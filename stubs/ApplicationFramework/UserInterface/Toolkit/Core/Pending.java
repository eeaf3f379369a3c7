// Stand-in for the toolkit's Pending: a value that a queued toolkit update delivers later, with the number of the update (a Completion under this name)
package ApplicationFramework.UserInterface.Toolkit.Core;

public class Pending<T> extends Completion<T> {
    private final long key;

    /** A pending update, numbered by the batch that queued it. */
    public Pending(long key) {
        this.key = key;
    }

    public long key() {
        return key;
    }
}
