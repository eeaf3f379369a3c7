package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;

import java.util.List;

/**
 * Applies one decoded page of the server's autosave library on the sink's thread: each game takes
 * the place of its copy in the local autosave library, a saved copy of the game that is open reopens it at the
 * same line and move, the newest revision and index are
 * accepted, and an incomplete library asks the server for the next page.
 */
final class StartupHandler implements Runnable
    {
    private final OnlinePlaySync owner;
    private final List<ROW_GAP> records;
    private final long revision;
    private final long index;
    private final boolean complete;

    StartupHandler(final OnlinePlaySync owner,
                   final List<ROW_GAP> records,
                   final long revision,
                   final long index,
                   final boolean complete)
        {
        this.owner = owner;
        this.records = List.copyOf(records);
        this.revision = revision;
        this.index = index;
        this.complete = complete;
        }

    @Override
    public void run()
        {
        // A stopped sync takes nothing more from the server.
        if (!owner.running.get())
            {
            return;
            }

        // Each game takes the place of its local copy in the autosave library; a local game that
        // the server does not hold stays, and goes to the server with the next push.
        for (final ROW_GAP row : records)
            {
            try
                {
                owner.application.putAutosave((int) row.index(), row.record());
                }
            catch (final RuntimeException failure)
                {
                if (owner.logger != null)
                    {
                    owner.logger.error("A game of the online autosave library could not be kept", failure);
                    }
                }
            }

        final Object current = owner.application.getCurrentRecord();
        if (current instanceof RecordSummary open)
            {
            for (final ROW_GAP row : records)
                {
                final RecordSummary saved = row.record();
                // Only the saved copy of the game shown, the one that took its place, is reopened;
                // the others stay in the library.
                if (saved == open)
                    {
                    owner.syncActiveGame(open, saved);
                    }
                }
            }

        owner.state.updateAutosave(revision, index);
        if (!complete)
            {
            // The server sends the library in pages; the next page starts after the accepted index.
            owner.syncAutosave();
            }
        }
    }
