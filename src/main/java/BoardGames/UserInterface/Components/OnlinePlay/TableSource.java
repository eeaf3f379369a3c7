package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.text.MessageFormat;

/**
 * The texts of the Online Events section, read from the application's language file on every
 * call, so a language change shows with the next relabelling.
 */
final class TableSource implements OnlineEventsText {
    private final BoardGameApplication application;

    TableSource(BoardGameApplication application) {
        this.application = application;
    }

    private BoardGameLocalization texts() {
        return application.getLocalization();
    }

    private static String format(String pattern, Object... arguments) {
        return MessageFormat.format(pattern == null ? "" : pattern, arguments);
    }

    @Override
    public String statusIdle() {
        return texts().ONLINE_PLAY_EVENTS_STATUS_LOADING.get();
    }

    @Override
    public String statusRound() {
        return texts().ONLINE_PLAY_EVENTS_STATUS_READY.get();
    }

    @Override
    public String statusDone() {
        return texts().ONLINE_PLAY_EVENTS_STATUS_FAILED.get();
    }

    @Override
    public String statusClosed() {
        return texts().ONLINE_PLAY_EVENTS_STATUS_CLOSED.get();
    }

    @Override
    public String statusPrefix() {
        return texts().ONLINE_PLAY_EVENTS_STATUS_PREFIX.get();
    }

    @Override
    public String roundText(int round) {
        return format(texts().ONLINE_PLAY_EVENTS_ROUND.get(), round);
    }

    /** The user's seat; no seat (0) gives an empty text. */
    @Override
    public String seatText(int turnRole) {
        return turnRole == 0 ? "" : format(texts().ONLINE_PLAY_EVENTS_SEAT.get(), turnRole);
    }

    @Override
    public String clockText(int totalSeconds) {
        return timeText(totalSeconds);
    }

    @Override
    public String ratedText(boolean rated) {
        return (rated ? texts().ONLINE_PLAY_EVENTS_RATED : texts().ONLINE_PLAY_EVENTS_UNRATED).get();
    }

    @Override
    public String playersText(int entrants) {
        return format(texts().ONLINE_PLAY_EVENTS_PLAYERS.get(), entrants);
    }

    /** Whole minutes, rounded up, so 90 seconds read as 2 minutes. */
    @Override
    public String timeText(int totalSeconds) {
        return format(texts().ONLINE_PLAY_EVENTS_MINUTES.get(), (Math.max(0, totalSeconds) + 59) / 60);
    }

    /** The text with the seat put in for {0}. */
    @Override
    public String gameLabel(String baseText, int tableId) {
        return format(baseText, seatText(tableId));
    }

    /** The pattern with the round, the row and the seat put in for {0}, {1} and {2}. */
    @Override
    public String formatMessage(String pattern, int round, int rowIndex, int turnRole) {
        return format(pattern, round, rowIndex, seatText(turnRole));
    }
}
