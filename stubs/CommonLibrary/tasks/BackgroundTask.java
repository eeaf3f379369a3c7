// Stand-in for the common library's BackgroundTask: a worker that reports its progress to the host that runs it
package CommonLibrary.tasks;

public abstract class BackgroundTask extends CommonLibrary.Content.ContentBlock {
    protected final LoadOptions progress;

    protected BackgroundTask(LoadOptions progress) {
        this.progress = progress;
    }
}
