package BoardGames.UserInterface;

/** Nonwaiting dispatcher action whose failures are reported by the dispatcher. */

/* package */ final class PassThroughTask extends ActionTask {
    /**
     * Initializes the action wrapper.
     * @param action runnable action owned by the wrapper
     */

    PassThroughTask(Runnable action) {
        super(action);
    }

    @Override
    Throwable filterFailure(Throwable failure) {
        // No caller waits for this task, so every failure goes to the dispatcher's handler.
        return failure;
    }
}
