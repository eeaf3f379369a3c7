package BoardGames.UserInterface.Dialogs;

import java.util.Comparator;

/** Orders friend candidates by name (case-insensitive). */
final class NameComparator implements Comparator<FriendCandidate> {

    /**
     * @param a first candidate
     * @param b second candidate
     * @return name order
     */
    public int compare(final FriendCandidate a,
            final FriendCandidate b) {
        // Names differing only in case compare equal, and a null name throws.
        return a.name()
                .compareToIgnoreCase(b.name());
    }
}
