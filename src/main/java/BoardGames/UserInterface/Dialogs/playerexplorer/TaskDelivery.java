package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * Hands the result or failure of one piece of background work back to its task on the UI thread.
 */
final class TaskDelivery<Value> implements Runnable {

    private final CancellableTask<Value> task;
    private final Value value;
    private final Throwable error;

    TaskDelivery(CancellableTask<Value> task, Value value, Throwable error) {
        this.task = task;
        this.value = value;
        this.error = error;
    }

    @Override
    public void run() {
        task.complete(value, error);
    }
}
