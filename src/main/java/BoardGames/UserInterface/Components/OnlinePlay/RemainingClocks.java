package BoardGames.UserInterface.Components.OnlinePlay;

/** The two remaining clock values the server last sent for a table, first seat then second. */
public record RemainingClocks(int firstValue, int secondValue) {

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }
}
