// Stand-in for the toolkit's dialog context
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The context of an open dialog: the runner of its background tasks. */
public class DialogContext {

    private final TaskRunner taskRunner;

    public DialogContext(TaskRunner taskRunner) {
        this.taskRunner = taskRunner;
    }

    public TaskRunner getTaskRunner() {
        return taskRunner;
    }
}
