package BoardGames.UserInterface.Components.OnlinePlay;

/** One point of the rating history chart: its position along the history and the rating there. */
public record HistoryEntry(int position, int rating) {
}
