package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.SearchCriteria;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the player's answer to one broad-pattern question of the search dialog and lets the
 * dialog go on with the remaining questions.
 */
final class BroadMatchReply implements Consumer<Integer> {

    private final SearchDialog dialog;
    private final SearchCriteria searchData;
    private final List<PendingBroadCheck> broadChecks;
    private final int index;

    BroadMatchReply(final SearchDialog dialog, final SearchCriteria searchData,
            final List<PendingBroadCheck> broadChecks, final int index) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.searchData = Objects.requireNonNull(searchData, "searchData");
        this.broadChecks = List.copyOf(broadChecks);
        this.index = index;
    }

    @Override
    public void accept(final Integer choice) {
        // A dismissed box counts as cancel.
        dialog.onBroadAnswer(searchData, broadChecks, index, choice == null ? -1 : choice);
    }
}
