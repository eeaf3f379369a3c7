package BoardGames.UserInterface;

/** Monitor for the dispatcher close and its end-of-queue drain. */

/* package */ final class CompletionLatch {
    /** Whether the drain has finished. */

    private boolean done;

    /**
     * Marks the drain as finished.
     */

    synchronized void markDone() {
        // done stays true, and notifyAll wakes every thread waiting in close, not just one.
        done = true;
        notifyAll();
    }

    /**
     * Waits until the drain has finished.
     * <p>
     * Interruption is not consumed here.
     * @throws InterruptedException when interrupted before the drain finishes
     */

    synchronized void awaitDone() throws InterruptedException {
        // The loop absorbs spurious wakeups; an interrupt leaves the latch unchanged for a retry.
        while (!done)
            wait();
    }
}
