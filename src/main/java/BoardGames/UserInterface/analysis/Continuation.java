/*
 * Wraps one Runnable, which the constructor rejects with a NullPointerException when null. The
 * Runnable runs unconditionally or, through runIfNotCancelled, depending on a flag fixed at
 * construction.
 */
package BoardGames.UserInterface.analysis;

import java.util.Objects;

/** Holds a continuation; {@link #runIfNotCancelled} skips it when the flag is set. */
final class Continuation {

    private final boolean runsAlways;
    private final Runnable continuation;

    Continuation(boolean runsAlways, Runnable continuation) {
        this.runsAlways = runsAlways;
        this.continuation = Objects.requireNonNull(continuation, "continuation");
    }

    void runNow() {
        continuation.run();
    }

    /**
     * Runs the continuation only when runsAlways is false; runNow and runAgain run it regardless
     * of the flag.
     */
    void runIfNotCancelled() {
        if (!runsAlways) {
            continuation.run();
        }
    }

    void runAgain() {
        continuation.run();
    }

}
