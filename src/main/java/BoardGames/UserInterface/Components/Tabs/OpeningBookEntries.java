package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.OpeningBook.BookEntry;

/** Read-only access to loaded opening-book entries. */
interface OpeningBookEntries {

    /** Returns the number of entries loaded into the cursor. */
    int size();

    /**
     * Rows index the entries counted by size().
     */
    BookEntry getEntry(int row);
}
