package BoardGames.UserInterface;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/// The answer channel of one blocking dialog run: the dialog completes it
/// through [#accept], and the waiting caller wakes.
///
/// It also carries the application wait marker that the dialog takes, so
/// that the waiting caller can close it.
final class ResultLatch<Value> implements Consumer<Value>
{
    private final CountDownLatch latch = new CountDownLatch(1);
    /**
     * Volatile because the answer is written on the dialog's thread and read by the waiting
     * caller.
     */
    private volatile Value value;

    /// The wait marker taken by [#captureMarker], and whether one was
    /// taken.
    volatile long startMarker;
    /**
     * Written after startMarker, so a reader that sees marked also sees the marker value.
     */
    volatile boolean marked;

    /// Takes the application's wait marker for the waiting caller to
    /// close.
    final void captureMarker(BoardGameApplication application)
    {
        startMarker = application.openWaitMarker();
        marked = true;
    }

    @Override
    public void accept(Value value)
    {
        // A later call overwrites the value without waking anyone again. A null answer looks the
        // same as a timeout to the caller.
        this.value = value;
        latch.countDown();
    }

    /// Waits for the answer within the outer cutoff; `null` on timeout
    /// or interrupt.
    Value awaitWithTimeout()
    {
        try
        {
            // With the cutoff of 30 minutes, an unanswered dialog releases its caller after half
            // an hour.
            if (!latch.await(DialogPresenter.awaitTimeoutMinutes, TimeUnit.MINUTES))
            {
                return null;
            }
        }
        catch(InterruptedException cause)
        {
            Thread.currentThread().interrupt();
            return null;
        }

        return value;
    }

    /// Waits for the answer without a deadline; `null` on interrupt.
    Value awaitAnswer()
    {
        try
        {
            latch.await();
        }
        catch(InterruptedException cause)
        {
            Thread.currentThread().interrupt();
            return null;
        }

        return value;
    }
}
