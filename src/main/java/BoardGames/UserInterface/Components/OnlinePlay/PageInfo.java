package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One page of a list: its first and last row (1-based, 0 when empty), the total, whether rows come
 * before and after it, and the range as text. The lobby reads the parts by their positions, a() to f().
 */
public record PageInfo(int from, int to, int total, boolean hasPrevious, boolean hasNext, String rangeText) {
    public int a() {
        return from;
    }

    public int b() {
        return to;
    }

    public int c() {
        return total;
    }

    public boolean d() {
        return hasPrevious;
    }

    public boolean e() {
        return hasNext;
    }

    public String f() {
        return rangeText;
    }
}
