/*
 * Shares one profile reader and sort index among several holders through a count that starts at
 * one for the creator. Each retain must be balanced by a release. The release that brings the
 * count to zero closes the sort index and then the profiles.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * Reference-counted lifetime of a profile collection and its sort index.
 */
final class CatalogueHandle {

    final ProfileCollectionReader profiles;
    final ProfileSortIndex sortIndex;
    private int referenceCount = 1;

    CatalogueHandle(ProfileCollectionReader profiles, ProfileSortIndex sortIndex) {
        this.profiles = profiles;
        this.sortIndex = sortIndex;
    }

    final synchronized void retain() {
        // A count of zero means both resources are already closed, so they cannot be revived.
        if (referenceCount == 0) {
            throw new IllegalStateException("Player Explorer catalogue mapping is released");
        }
        if (referenceCount == Integer.MAX_VALUE) {
            throw new IllegalStateException("Player Explorer catalogue reference count is exhausted");
        }
        referenceCount++;
    }

    final synchronized void release() {
        if (referenceCount == 0) {
            throw new IllegalStateException("Player Explorer catalogue lifetime is unbalanced");
        }
        referenceCount--;
        if (referenceCount > 0) {
            return;
        }
        sortIndex.close();
        profiles.close();
    }
}
