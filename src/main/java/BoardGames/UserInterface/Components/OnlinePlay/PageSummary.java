package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The lobby snapshot's page: its first and last row (1-based, 0 when empty), the total, whether
 * rows come before and after it, and the range as text.
 */
public record PageSummary(int from, int to, int total, boolean hasPrevious, boolean hasNext, String rangeText) {
}
