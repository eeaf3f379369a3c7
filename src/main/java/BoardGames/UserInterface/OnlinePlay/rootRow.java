package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.OpeningBook.UserBook;

/** Writes one position from the server into the user's book (or takes it out, when it left the book). */
record rootRow(UserBook book, String grouping, String moveList, boolean manuallyLocked) implements Runnable
{
    @Override
    public void run()
    {
        book.putPosition(grouping, moveList, manuallyLocked);
    }
}
