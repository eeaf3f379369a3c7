package BoardGames.UserInterface;

/** One queued action as the UI-thread executor receives it: it runs through its dispatcher. */
final class TaskWrapper implements Runnable {

    private final EventThreadDispatcher dispatcher;
    private final ActionTask task;

    TaskWrapper(EventThreadDispatcher dispatcher, ActionTask task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public void run() {
        dispatcher.runTask(task);
    }
}
