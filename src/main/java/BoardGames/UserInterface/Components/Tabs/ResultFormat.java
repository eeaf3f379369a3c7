package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;

/**
 * The texts of the Historical Archive games table in the user's language: the titles of its seven
 * columns (event, the first player and rating, the second player and rating, date, annotations),
 * with the players swapped when the games are shown from black's side, and the suffixes of marked
 * rows and drafts.
 */
record ResultFormat(List<String> columnTitles, String markedLabel, String draftLabel) {

    ResultFormat {
        columnTitles = List.copyOf(columnTitles);
        Objects.requireNonNull(markedLabel, "markedLabel");
        Objects.requireNonNull(draftLabel, "draftLabel");
    }

    static ResultFormat of(BoardGameLocalization localization, boolean showingBlack) {
        String rating = localization.DOSSIER_COLUMN_RATING.text();
        String first = showingBlack ? localization.BLACK.text() : localization.WHITE.text();
        String second = showingBlack ? localization.WHITE.text() : localization.BLACK.text();
        return new ResultFormat(List.of(localization.EVENT.text(), first, rating, second, rating,
                localization.DATE.text(), localization.ANNOTATION.text()),
                localization.ARCHIVE_MARKED.text(), localization.ARCHIVE_DRAFT.text());
    }

    String columnTitle(int column) {
        return columnTitles.get(column);
    }
}
