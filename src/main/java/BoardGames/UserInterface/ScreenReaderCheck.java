package BoardGames.UserInterface;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A screen-reader search running in the background. Its answer can enable the accessibility
 * bridge once, after waiting at most five seconds for it.
 */
final class ScreenReaderCheck
{
    /**
     * A check that never searches and never enables accessibility.
     */
    static final ScreenReaderCheck DISABLED = new ScreenReaderCheck(null);

    /**
     * Name of the search thread.
     */
    static final String THREAD_NAME = "BoardGames screen-reader search";

    /**
     * The longest wait for the search result, in nanoseconds.
     */
    private static final long FIVE_SECONDS = 5_000_000_000L;

    /**
     * The running search, or null for {@link #DISABLED}.
     */
    private final FutureTask<Boolean> eDetection;

    /**
     * Makes {@link #enableIfDetected()} act only once.
     */
    private final AtomicBoolean started = new AtomicBoolean();

    private ScreenReaderCheck(FutureTask<Boolean> eDetection)
    {
        this.eDetection = eDetection;
    }

    /**
     * Starts the process search for screen readers.
     */
    static ScreenReaderCheck startSearch()
    {
        return start(new ScreenReaderSearchTask());
    }

    /**
     * Runs the given search on a daemon thread.
     */
    static ScreenReaderCheck start(Callable<Boolean> eSearch)
    {
        FutureTask<Boolean> eDetection = new FutureTask<>(eSearch);
        // Daemon, so a search that never returns does not block JVM exit.
        Thread eThread = new Thread(eDetection, THREAD_NAME);
        eThread.setDaemon(true);
        eThread.start();
        return new ScreenReaderCheck(eDetection);
    }

    /**
     * Enables accessibility if the search found a screen reader in time. Only the first call acts.
     */
    void enableIfDetected()
    {
        // compareAndSet lets only the first caller wait and enable. Later or concurrent callers
        // return at once, even before the answer is known.
        if(this.eDetection == null || !this.started.compareAndSet(false, true))
            return;
        if(awaitResult())
            PlatformStartup.enableAccessibility();
    }

    /**
     * Waits up to {@link #FIVE_SECONDS} for the search result; interruptions do not end the
     * wait but are restored afterwards. A timeout or failure counts as not found.
     */
    private boolean awaitResult()
    {
        // A fixed deadline keeps the total wait at five seconds across interrupted retries.
        long lDeadline = System.nanoTime() + FIVE_SECONDS;
        boolean bInterrupted = false;
        try
        {
            while(true)
            {
                long lRemaining = lDeadline - System.nanoTime();
                // On timeout the search keeps running, but its answer is ignored.
                if(lRemaining <= 0)
                    return false;
                try
                {
                    // A TimeoutException, ExecutionException or CancellationException lands in the
                    // outer catch and counts as not found.
                    Boolean eResult = this.eDetection.get(lRemaining, TimeUnit.NANOSECONDS);
                    return Boolean.TRUE.equals(eResult);
                }
                catch(InterruptedException eInterrupted)
                {
                    // The interrupt is remembered and the wait resumes with the remaining time.
                    bInterrupted = true;
                }
            }
        }
        catch(Throwable eNoAnswer)
        {
            return false;
        }
        finally
        {
            // Restoring the flag lets the caller still see the interrupt.
            if(bInterrupted)
                Thread.currentThread().interrupt();
        }
    }
}
