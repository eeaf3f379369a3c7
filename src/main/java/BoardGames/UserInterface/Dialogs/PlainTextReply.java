package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.SearchCriteria;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the answer to the search dialog's question whether a pattern that will not compile is
 * to be searched as plain text, and has the dialog go on with the next check or stop.
 */
final class PlainTextReply implements Consumer<Integer> {

    private final SearchDialog dialog;
    private final SearchCriteria searchData;
    private final List<PendingValueCheck> fieldChecks;
    private final int index;

    PlainTextReply(final SearchDialog dialog, final SearchCriteria searchData,
            final List<PendingValueCheck> fieldChecks, final int index) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.searchData = Objects.requireNonNull(searchData, "searchData");
        this.fieldChecks = List.copyOf(fieldChecks);
        this.index = index;
    }

    /** @param choice the index of the button pressed, or {@code null} when none was */
    @Override
    public void accept(final Integer choice) {
        // A dismissed question counts as no answer, which stops the search like Cancel.
        dialog.onPlainTextAnswer(searchData, fieldChecks, index, choice == null ? -1 : choice);
    }
}
