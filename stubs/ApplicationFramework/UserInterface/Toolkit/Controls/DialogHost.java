// Stand-in for the toolkit's dialog host: what hosts an open dialog
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** Hosts an open dialog: the runner of its background tasks and its scheduler. */
public class DialogHost {

    private final TaskRunner taskRunner;
    private final TaskScheduler scheduler;

    public DialogHost(TaskRunner taskRunner, TaskScheduler scheduler) {
        this.taskRunner = taskRunner;
        this.scheduler = scheduler;
    }

    public TaskRunner getTaskRunner() {
        return taskRunner;
    }

    public TaskScheduler getScheduler() {
        return scheduler;
    }
}
