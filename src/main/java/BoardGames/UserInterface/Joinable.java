package BoardGames.UserInterface;

import java.time.Duration;

/// A bounded wait for a worker's end.
interface Joinable
{
    /// Whether the worker finished within the timeout. Throws when the
    /// calling thread is interrupted.
    boolean awaitTermination(Duration timeout)
            throws InterruptedException;
}
