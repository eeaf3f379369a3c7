// Stand-in for the common library's WorkerThread: a worker that reports to its options
package CommonLibrary.tasks;

public abstract class WorkerThread extends CommonLibrary.Content.ContentBlock {
    protected final LoadOptions options;

    protected WorkerThread(LoadOptions options) {
        this.options = options;
    }
}
