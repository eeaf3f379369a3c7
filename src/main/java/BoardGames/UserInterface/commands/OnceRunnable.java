package BoardGames.UserInterface.commands;

import java.util.Objects;

/**
 * Wraps a runnable call-once callback.
 */
final class OnceRunnable implements Runnable {
    /** Callback run on the first call only. */
    private final Runnable delegate;
     /** Skips every call after the delegate ran. */
    private boolean answered;
    /**
     * Stores the callback that will run once.
     *
     * @param delegate callback to invoke once
     */
    OnceRunnable (Runnable delegate) {
        // A null delegate fails here rather than on the first run.
        this.delegate = Objects.requireNonNull(delegate, "answered");
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // The flag is set before the delegate runs, so a delegate that throws or calls back into
        // this object still runs only once.
        if (answered) {
            return;
        }
        answered = true;
        delegate.run();
    }
}
