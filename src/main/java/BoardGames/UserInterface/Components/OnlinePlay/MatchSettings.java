package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * An accepted seek: the seek's and the table's ids, the main time, the increment and whether the
 * game is rated. The lobby reads the parts by their positions, a() to e().
 */
public record MatchSettings(long seekId, long tableId, int mainTime, int increment, boolean rated) {
    public long a() {
        return seekId;
    }

    public long b() {
        return tableId;
    }

    public int c() {
        return mainTime;
    }

    public int d() {
        return increment;
    }

    public boolean e() {
        return rated;
    }
}
