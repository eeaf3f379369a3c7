// Stand-in for the protocol's UserBookPosition: one position of the user's book, as it is synced
package Protocol.Sync;

/** A position taken out of the book has no move list; the server keeps it so, and the user's other books take it out. */
public record UserBookPosition(
        short gameType,
        String grouping,
        String moveList,
        boolean manuallyLocked,
        long revision) {
    public String getGrouping() {
        return grouping;
    }

    public String getMoveList() {
        return moveList;
    }

    public boolean isManuallyLocked() {
        return manuallyLocked;
    }

    public long getRevision() {
        return revision;
    }
}
