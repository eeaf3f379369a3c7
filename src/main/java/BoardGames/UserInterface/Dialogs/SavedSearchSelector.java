package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption;

import BoardGamesCore.GameRecord.SavedSearch;

import java.util.AbstractList;
import java.util.List;
import java.util.Objects;

/**
 * The options of the search dialog's saved-search box: "none" under key 0, then each saved search
 * under its 1-based position, labelled with its name.
 */
final class SavedSearchSelector extends AbstractList<ChoiceOption> {

    /** The revision of the saved-search list these options show. */
    private final long revision;
    private final String noneLabel;
    private final List<SavedSearch> searches;

    /**
     * @param revision  the revision of the saved-search list these options show
     * @param noneLabel the text of the "none" option
     * @param searches  the saved searches, in order
     */
    SavedSearchSelector(final long revision, final String noneLabel, final List<SavedSearch> searches) {
        this.revision = revision;
        this.noneLabel = Objects.requireNonNull(noneLabel, "noneLabel");
        this.searches = List.copyOf(searches);
    }

    @Override
    public ChoiceOption get(final int index) {
        if (index == 0) {
            return new ChoiceOption(Long.valueOf(SearchDialog.NO_SELECTION), noneLabel, noneLabel);
        }
        final String name = searches.get(index - 1).name;
        return new ChoiceOption(Long.valueOf(index), name, name);
    }

    @Override
    public int size() {
        return searches.size() + 1;
    }

    @Override
    public String toString() {
        return "SavedSearchSelector[revision=" + revision + ", searches=" + searches.size() + "]";
    }
}
