package BoardGames.UserInterface;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/// The answer channel of a two-answer question: the chosen answer is set,
/// or the latch is released without one.
final class IntResultLatch
{
    /// The result when no answer was chosen or none arrived in time.
    static final int NO_RESULT = -1;

    private final CountDownLatch latch = new CountDownLatch(1);
    /**
     * Starts at NO_RESULT, so release without an answer yields -1.
     */
    private final AtomicInteger	 result	= new AtomicInteger(NO_RESULT);

    /// Stores the chosen answer and wakes the waiting caller.
    void setResult(int value)
    {
        // Set before the countdown, so the woken caller reads this value.
        result.set(value);
        latch.countDown();
    }

    /// Wakes the waiting caller without an answer.
    void release()
    {
        latch.countDown();
    }

    /// The answer for the waiting caller, or [#NO_RESULT] when none was
    /// set, the outer cutoff passes or the wait is interrupted.
    int awaitResult()
    {
        try
        {
            if (!latch.await(DialogPresenter.awaitTimeoutMinutes, TimeUnit.MINUTES))
            {
                return NO_RESULT;
            }
        }
        catch(InterruptedException cause)
        {
            Thread.currentThread().interrupt();
            return NO_RESULT;
        }

        // After release alone this is still NO_RESULT. A value set after the wait has already
        // returned goes unseen.
        return result.get();
    }
}
