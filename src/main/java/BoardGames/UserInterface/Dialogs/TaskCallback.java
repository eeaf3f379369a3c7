package BoardGames.UserInterface.Dialogs;

/**
 * Receives the outcome of a task run by {@link SingleTaskRunner}.
 */
interface TaskCallback {

    /** The task succeeded. */
    void onSuccess();

    /** The task failed. */
    void onFailure(Throwable cause);
}
