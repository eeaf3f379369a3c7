package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/** One page of a tournament's games: the entries, the page's sequence number and whether more follow. */
public record PageEnds(List<protocol.model.GameEntryRecord> entries, long pageSequence, boolean more) {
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
