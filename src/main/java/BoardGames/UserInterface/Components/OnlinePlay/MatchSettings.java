package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * An accepted seek: the seek's and the table's ids, the player who accepted it, the player who
 * posted it, and the ready flag as the server sent it (the accepting side takes it as sent, the
 * owner inverted). The lobby reads the parts by their positions, a() to e().
 */
public record MatchSettings(long seekId, long tableId, int acceptorId, int ownerId, boolean ready) {
    public long a() {
        return seekId;
    }

    public long b() {
        return tableId;
    }

    public int c() {
        return acceptorId;
    }

    public int d() {
        return ownerId;
    }

    public boolean e() {
        return ready;
    }
}
