// Stand-in for the lobby event protocol's PageEndsMessage: one page of a tournament's games
package protocol.model.messages;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record PageEndsMessage(
        List<protocol.model.GameEntryRecord> entries,
        long pageSequence,
        boolean more) implements Message {
    public List<protocol.model.GameEntryRecord> getEntries() {
        return entries;
    }

    public long getPageSequence() {
        return pageSequence;
    }

    public boolean hasMore() {
        return more;
    }
}
