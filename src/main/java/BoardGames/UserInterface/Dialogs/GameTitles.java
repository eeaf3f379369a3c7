package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.Records.RecordSummary;

/**
 * The title a recorded game shows in the game-review list.
 */
final class GameTitles {

    private GameTitles() {
        // Static helpers.
    }

    /**
     * The title of a game: {@code event- round. white Vs. black}. When
     * plain titles are asked for, or the record has no black player, the
     * record's own {@code toString()} is used.
     *
     * @param record the game
     * @param clearTitles whether the record's own rendering is used
     * @return the title
     */
    static String formatTitle(RecordSummary record, boolean clearTitles) {
        var black = record.getBlack();
        // Without a black player the record's own rendering is used, even when white is known.
        if (clearTitles || black == null) {
            return record.toString();
        }
        var white = record.getWhite();
        var round = record.getRound();
        var event = record.getEvent();
        var whiteName = white == null
                ? "" : white;
        var roundLabel = round == null ? "" : round + ". ";
        var eventLabel = event == null ? "" : event + "- ";
        // Example: event "Open", round "3", white "A", black "B" gives "Open- 3. A Vs. B"; a
        // missing part drops out along with its separator.
        return eventLabel + roundLabel + whiteName + " Vs. " + black;
    }
}
