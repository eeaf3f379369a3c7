/*
 * Adapts an opening book SummaryList to OpeningBookEntries by forwarding size and indexed lookups
 * straight to the list, so the list's indexing and bounds rules apply unchanged.
 */
package BoardGames.UserInterface.Components.Tabs;

final class OpeningBookSummarySource implements OpeningBookEntries {
    private final BoardGamesCore.OpeningBook.SummaryList book;

    OpeningBookSummarySource(BoardGamesCore.OpeningBook.SummaryList book) {
        this.book = book;
    }

    @Override
    public int size() {
        return this.book.size();
    }

    @Override
    public BoardGamesCore.OpeningBook.GameSummary getEntry(int index) {
        return this.book.get(index);
    }
}
