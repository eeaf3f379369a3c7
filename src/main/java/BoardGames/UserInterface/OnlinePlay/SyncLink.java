package BoardGames.UserInterface.OnlinePlay;

import CommonLibrary.Serialization.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The program's {@link SyncCallbacks}: the sync's requests go over the signed-in session on the
 * online requests' thread, and what the server answers goes back to the sync on the event thread.
 * Once the server's autosave library is in the local one, the local one goes to the server. Answers
 * to requests sent before {@link #clearPending()} are dropped.
 */
final class SyncLink implements SyncCallbacks
{
    private static final System.Logger LOG = System.getLogger(SyncLink.class.getName());

    private final OnlineClient.Sessions.ClientSession client;
    private final Executor requests;
    private final AtomicLong generation = new AtomicLong();
    /** Sends the local autosave library once the server's has come in. */
    private final Runnable pushLibrary;
    /** The sync the answers go to; set once it is made. */
    OnlinePlaySync sync;

    SyncLink(final OnlineClient.Sessions.ClientSession client, final Executor requests, final Runnable pushLibrary)
    {
        this.client = client;
        this.requests = requests;
        this.pushLibrary = pushLibrary;
    }

    @Override
    public void submitRecord(final Message request, final String component)
    {
        final long sent = generation.get();
        requests.execute(() -> {
            final Object reply;
            try
            {
                reply = client.request(request);
            }
            catch (final RuntimeException failure)
            {
                LOG.log(System.Logger.Level.WARNING, component + " failed", failure);
                return;
            }
            if (isCurrent(sent))
                post(() -> deliver(reply));
        });
    }

    @Override
    public boolean isCurrent(final long identifier)
    {
        return identifier == generation.get();
    }

    @Override
    public void clearPending()
    {
        generation.incrementAndGet();
    }

    @Override
    public void post(final Runnable updateTask)
    {
        java.awt.EventQueue.invokeLater(updateTask);
    }

    /** Hands one answer of the server to the sync: the autosave library, book positions, lines or states. */
    private void deliver(final Object reply)
    {
        switch (reply)
        {
            case Protocol.Sync.Responses.AutosaveLibraryResponse library -> {
                sync.loadHistoricalEntries(library);
                // The decoding went to the requests' thread first, so its games are in the local
                // library before the library goes back to the server, and both are the same.
                if (library.isComplete())
                    requests.execute(() -> post(pushLibrary));
            }
            case Protocol.Sync.Responses.UserBookPositionsResponse positions -> sync.mergeAutosaveEntries(positions);
            case Protocol.Sync.Responses.RepertoireLinesResponse lines -> sync.mergeRepertoireLines(lines);
            case Protocol.Sync.Responses.RepertoireSrsStatesResponse states -> sync.mergeSrsStates(states);
            default -> {
                // A push is acknowledged; the pushed entries come back with the next sync.
            }
        }
    }
}
