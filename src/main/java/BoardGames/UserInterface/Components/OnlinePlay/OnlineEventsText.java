/*
 * Interface through which the section and the snapshot builder get their displayed strings: status
 * lines, labels for rounds, seats, clocks, rating, player counts and time controls, and chat
 * formatting.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

/** Supplies the texts shown by the Online Events section. */
public interface OnlineEventsText {
    String statusIdle();
    String statusRound();
    String statusDone();
    String statusClosed();
    String statusPrefix();
    String roundText(int round);
    String seatText(int turnRole);
    String clockText(int totalSeconds);
    String ratedText(boolean rated);
    String playersText(int entrants);
    String timeText(int totalSeconds);
    String gameLabel(String baseText, int tableId);
    String formatMessage(String pattern, int round, int rowIndex, int turnRole);
}
