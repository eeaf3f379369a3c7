// Stand-in for the lobby event protocol's PageRecordsMessage: one page of a tournament's game records
package protocol.model.messages;

import CommonLibrary.Serialization.Message;

public record PageRecordsMessage(
        long[] ids,
        byte[][] records,
        long pageSequence,
        boolean more) implements Message {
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
