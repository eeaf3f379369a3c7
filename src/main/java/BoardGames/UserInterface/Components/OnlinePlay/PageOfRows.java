package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/** One page of the event list: its tournaments, the page's sequence number, whether more follow, and the players. */
public record PageOfRows(List<protocol.model.GameRecord> games, long pageSequence, boolean more,
        List<protocol.model.SeatRecord> seats) {
    public List<protocol.model.GameRecord> getGames() {
        return games;
    }

    public long getPageSequence() {
        return pageSequence;
    }

    public boolean hasMore() {
        return more;
    }

    public List<protocol.model.SeatRecord> getSeats() {
        return seats;
    }
}
