package BoardGames.UserInterface;

import java.time.Duration;

/// Runs one failure report on a [FailureHandler], and waits a bounded
/// time for the thread it was given.
final class FailureReporterThread implements Joinable, Runnable
{
    private final FailureHandler handler;
    private final Throwable failure;

    /**
     * When this was never set, awaitTermination returns true at once.
     */
    private Thread thread;

    FailureReporterThread(FailureHandler handler, Throwable failure)
    {
        this.handler = handler;
        this.failure = failure;
    }

    void setThread(Thread thread)
    {
        this.thread = thread;
    }

    @Override
    public void run()
    {
        // A failure while reporting a failure has nowhere left to go.
        try
        {
            // Throwable is caught, so even an Error thrown while showing the failure is swallowed.
            this.handler.showError(this.failure);
        }
        catch(Throwable ignored)
        {
        }
    }

    @Override
    public boolean awaitTermination(Duration timeout)
            throws InterruptedException
    {
        Thread current = this.thread;
        if (current == null)
        {
            // No thread was given: nothing to wait for.
            return true;
        }

        // Waits at most the timeout; false when the thread is still running.
        return current.join(timeout);
    }
}
