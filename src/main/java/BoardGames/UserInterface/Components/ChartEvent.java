package BoardGames.UserInterface.Components;

/**
 * A point of a rating chart the user picked: its index in the series, the rating there and the
 * rating change that point records.
 */
public record ChartEvent(int index, int rating, int delta) {
}
