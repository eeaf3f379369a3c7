package BoardGames.UserInterface.OnlinePlay;

import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Writes one snapshot of the sync state to the autosave path, on the executor. A writer that is
 * no longer the newest request (a later flush or a new path moved the sequence on) writes
 * nothing; the shared lock keeps two writers from writing the file at once.
 */
final class StartupTrace implements Runnable
{
    private final Path path;
    private final WarningHolder memento;
    private final AtomicLong sequence;
    private final long requestIdentifier;
    private final Object lock;

    StartupTrace(final Path path, final WarningHolder memento, final AtomicLong sequence,
        final long requestIdentifier, final Object lock)
    {
        this.path = path;
        this.memento = memento;
        this.sequence = sequence;
        this.requestIdentifier = requestIdentifier;
        this.lock = lock;
    }

    @Override
    public void run()
    {
        synchronized (lock)
        {
            if (sequence.get() != requestIdentifier)
                return;
            try
            {
                memento.write(path);
            }
            catch (final IOException failure)
            {
                System.getLogger(StartupTrace.class.getName()).log(System.Logger.Level.WARNING,
                    "Cannot write the online sync state to " + path, failure);
            }
        }
    }
}
