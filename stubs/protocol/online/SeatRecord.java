// Stand-in for the tournament protocol's SeatRecord: one tournament (scheduled start in milliseconds since 1970; creator and winner are user ids, 0 for none; players the ids registered)
package protocol.online;

import CommonLibrary.Serialization.Message;

public record SeatRecord(
        long id,
        String name,
        protocol.online.TournamentFormat format,
        protocol.online.TournamentStatus status,
        int playerCount,
        int maximumPlayers,
        long scheduledStart,
        boolean rated,
        int creator,
        int winner,
        protocol.online.TimeControl timeControl,
        int minimumRating,
        int maximumRating,
        java.util.List<Integer> players) implements Message, Protocol.Lobby.OnlineTableRow {
    /** The tournament's table is the tournament itself. */
    @Override
    public long getTableId() {
        return id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public protocol.online.TournamentFormat getFormat() {
        return format;
    }

    public protocol.online.TournamentStatus getStatus() {
        return status;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public int getMaximumPlayers() {
        return maximumPlayers;
    }

    public long getScheduledStart() {
        return scheduledStart;
    }

    public boolean isRated() {
        return rated;
    }

    public int getCreator() {
        return creator;
    }

    public int getWinner() {
        return winner;
    }

    public protocol.online.TimeControl getTimeControl() {
        return timeControl;
    }

    public int getMinimumRating() {
        return minimumRating;
    }

    public int getMaximumRating() {
        return maximumRating;
    }
}
