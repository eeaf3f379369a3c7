package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.OpeningBook.RepertoireBook;

/** Writes one position's repertoire lines from the server into the local repertoire. */
record DesktopInitializer(RepertoireBook repertoire, String positionKey, byte[] candidateLines, boolean curated)
    implements Runnable
{
    @Override
    public void run()
    {
        repertoire.putLine(positionKey, candidateLines, curated);
    }
}
