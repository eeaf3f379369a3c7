package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/** One page of the tournament list: the list's id, its tournaments, the page's sequence number and whether more follow. */
public record PageOfGames(long id, List<protocol.model.GameRecord> games, long pageSequence, boolean more) {
    public long getId() {
        return id;
    }

    public List<protocol.model.GameRecord> getGames() {
        return games;
    }

    public long getPageSequence() {
        return pageSequence;
    }

    public boolean hasMore() {
        return more;
    }
}
