// Stand-in for the toolkit's task context
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The context background tasks of a dialog run in. */
public class TaskContext {

    private final TaskRunner taskRunner;

    public TaskContext(TaskRunner taskRunner) {
        this.taskRunner = taskRunner;
    }

    public TaskRunner taskRunner() {
        return taskRunner;
    }
}
