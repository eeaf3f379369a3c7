package BoardGames.UserInterface;

import java.lang.reflect.InvocationTargetException;

/** Waits until an action accepted by the event-thread dispatcher reaches a terminal outcome. */

/* package */ final class AwaitableTask extends ActionTask {
    /** Terminal outcome reached by the action. */

    private boolean finished;

    /** Whether the waiting caller gave up, so that the dispatcher reports the failure instead. */

    private boolean interruptedWait;

    /** Failure captured after the encapsulated action runs. */

    private Throwable failure;

    /**
     * Initializes the awaitable action wrapper.
     * @param action runnable action owned by the wrapper
     */

    AwaitableTask(Runnable action) {
        super(action);
    }

    @Override
    synchronized Throwable filterFailure(Throwable failure) {
        // Recorded under the same monitor as awaitResult, so the waiter and this method agree on
        // who owns the failure.
        this.failure = failure;
        finished = true;
        notifyAll();
        // Handed to the dispatcher only if the caller gave up, so each failure is reported exactly
        // once.
        return interruptedWait ? failure : null;
    }

    /**
     * Waits for the accepted action and rethrows its captured failure on the caller thread.
     * @throws InterruptedException when interrupted before the action reaches a terminal state
     * @throws InvocationTargetException wrapping the failure captured from the action
     */

    synchronized void awaitResult() throws InterruptedException, InvocationTargetException {
        boolean interrupted = false;
        while (!finished)
            try {
                wait();
            } catch (InterruptedException wait) {
                // The action has already finished, so the result is still delivered and the
                // interrupt is restored afterwards.
                if (finished) {
                    interrupted = true;
                    continue;
                }

                // Set before the monitor is released, so a later filterFailure passes the failure
                // to the handler.
                interruptedWait = true;
                throw wait;
            }

        if (interrupted) Thread.currentThread().interrupt();
        if (failure != null) throw new InvocationTargetException(failure);
    }
}
