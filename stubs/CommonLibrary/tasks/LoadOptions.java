// Stand-in for the common library's LoadOptions (tasks): a progress window or listener that a background task reports to
package CommonLibrary.tasks;

/** The progress listener of {@link CommonLibrary.progress.LoadOptions}, that keeps the task's result and cancel state. */
public interface LoadOptions extends CommonLibrary.Tasks.LoadOptions {
    @Override
    boolean isCancelled();

    @Override
    Object getResult();
}
