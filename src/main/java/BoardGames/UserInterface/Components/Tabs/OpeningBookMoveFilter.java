package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.OpeningBook.BookEntry;
import BoardGamesCore.OpeningBook.EntryFilter;

/** Filter that matches loaded opening-book entries against the selected player and side. */
final class OpeningBookMoveFilter implements EntryFilter {

    /** User-visible filter criteria evaluated by this operation. */
    private final FilterCriteria criteria;

    OpeningBookMoveFilter(FilterCriteria criteria) {
        // Criteria are not null-checked here; a null value fails on the first accepts call.
        this.criteria = criteria;
    }

    /** Returns true when the candidate belongs to the selected player/side view. */
    @Override
    public boolean accepts(BookEntry candidate) {
        // Flag 1 enables the player filter, flag 2 the side filter.
        if ((criteria.flags() & 1) != 0) {

            String selectedPlayer =
                criteria.player();

            String whitePlayer =
                candidate.whitePlayer();

            String blackPlayer =
                candidate.blackPlayer();

            // A null selected player throws here; null player names on the entry simply do not
            // match.
            if (!selectedPlayer.equals(whitePlayer) && !selectedPlayer.equals(blackPlayer)) {

                return false;
            }
        }
        // With flag 2 clear the side is ignored, so with both flags clear every entry is accepted.
        return (criteria.flags() & 2) == 0
            || criteria.side().equals(candidate.side());
    }
}
