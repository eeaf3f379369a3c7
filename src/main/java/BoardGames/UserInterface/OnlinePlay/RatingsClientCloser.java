/*
 * Closes the given client when run, but throws IllegalStateException first if the scheduler
 * reports the event thread, so the task must be run elsewhere. A failing close is logged when a
 * logger is present and is otherwise dropped; the exception never leaves run.
 */
package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.Services.Scheduler;
import CommonLibrary.Logging.Logger;

/** Closes a replaced redirected ratings client away from the UI event thread. */
final class RatingsClientCloser implements Runnable
{
    private final AutoCloseable client;
    private final Logger logger;
    private final Scheduler threadCheck;

    RatingsClientCloser(final AutoCloseable client, final Logger logger,
            final Scheduler threadCheck)
    {
        this.client = client;
        this.logger = logger;
        this.threadCheck = threadCheck;
    }

    @Override
    public void run()
    {
        // Checked before closing, so a run on the event thread leaves the client open.
        if (threadCheck.isEventThread())
        {
            throw new IllegalStateException(
                    "redirected client close must not run on the event thread");
        }
        try
        {
            client.close();
        } catch (final Exception error)
        {
            if (logger != null)
            {
                logger.error(
                        "Failed to close a stale redirected ratings client",
                        error);
            }
        }
    }
}
