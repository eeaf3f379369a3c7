package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * A span of a time control: a count of units (such as minutes or days) when positive, otherwise a
 * base time with an increment.
 */
public record TimeControlSpan(int count, int base, int increment) {
    public int getCount() {
        return count;
    }

    public int getBase() {
        return base;
    }

    public int getIncrement() {
        return increment;
    }
}
