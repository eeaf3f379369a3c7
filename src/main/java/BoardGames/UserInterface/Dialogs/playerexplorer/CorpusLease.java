/*
 * Shares one profile collection and sort index among several holders. The lease starts with one
 * reference; retain adds one and release drops one. When the count reaches zero the closer runs
 * once, and from then on retain, release and every getter throw IllegalStateException.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * Reference-counted lease on a profile collection and its sort index; the
 * closer runs when the last reference is released.
 */
final class CorpusLease {

    private final ProfileCollectionReader collection;
    private final ProfileSortIndex index;
    private final AutoCloseable closer;
    /**
     * Starts at 1 for the creator, so the creator needs no retain; for example, one retain
     * followed by two releases runs the closer.
     */
    private int referenceCount = 1;
    private boolean released;

    CorpusLease(ProfileCollectionReader collection, ProfileSortIndex index,
            AutoCloseable closer) {
        this.collection = collection;
        this.index = index;
        this.closer = closer;
    }

    final void retain() {
        requireOpen();
        // Stops the count before it would wrap past Integer.MAX_VALUE into a negative number.
        if (referenceCount == Integer.MAX_VALUE) {
            throw new IllegalStateException(
                    "Player Explorer catalogue-corpus reference count is exhausted");
        }
        referenceCount++;
    }

    final void release() {
        // Releasing after the count reached zero throws instead of being
        // ignored, so a duplicated release is noticed.
        if (released) {
            throw new IllegalStateException(
                    "Player Explorer catalogue-corpus lifetime is unbalanced");
        }
        referenceCount--;
        if (referenceCount > 0) {
            return;
        }
        // Set before the closer runs, so a closer that throws still leaves the lease closed.
        released = true;
        try {
            closer.close();
        } catch (RuntimeException | Error error) {
            // Unchecked failures pass through unchanged; checked exceptions from AutoCloseable are
            // wrapped, since release declares none.
            throw error;
        } catch (Exception failure) {
            throw new IllegalStateException(
                    "Player Explorer catalogue-corpus lease did not close", failure);
        }
    }

    final int getProfileCount() {
        requireOpen();
        return collection.getRecordCount();
    }

    final ProfileCollectionReader getCollection() {
        requireOpen();
        return collection;
    }

    final ProfileSortIndex getIndex() {
        requireOpen();
        return index;
    }

    private void requireOpen() {
        if (released) {
            throw new IllegalStateException(
                    "Player Explorer catalogue-corpus mapping is closed");
        }
    }
}
