package BoardGames.UserInterface;

/** Encapsulates one application action on the application event thread. */

/* package */ abstract class ActionTask {
    /** Runnable application action owned by this task. */

    final Runnable action;

    /**
     * Initializes the encapsulated action.
     * @param action runnable action owned by the task
     */

    ActionTask(Runnable action) {
        this.action = action;
    }

    /**
     * Runs the encapsulated action and returns its throwable outcome.
     * @return the action's failure after applying the concrete task's contract
     */

    final Throwable runAction() {
        Throwable failure = null;
        try {
            action.run();
        } catch (Throwable caught) {
            // Catches Errors too, so a failing action cannot escape into the dispatching thread.
            failure = caught;
        }
        // Called with null on success as well, which lets an awaitable task record that it
        // finished.
        return filterFailure(failure);
    }

    /**
     * Applies the task-specific disposition to an action's failure.
     * @param failure failure thrown by the action, or {@code null}
     * @return the failure when the dispatcher should report it, or {@code null}
     */

    abstract Throwable filterFailure(Throwable failure);
}
