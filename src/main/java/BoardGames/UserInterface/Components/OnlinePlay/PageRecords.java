package BoardGames.UserInterface.Components.OnlinePlay;

/** One page of a tournament's game records: the tables' ids and their records, the page's sequence number and whether more follow. */
public record PageRecords(long[] ids, byte[][] records, long pageSequence, boolean more) {
    public long[] getIds() {
        return ids;
    }

    public byte[][] getRecords() {
        return records;
    }

    public long getPageSequence() {
        return pageSequence;
    }

    public boolean hasMore() {
        return more;
    }
}
