// Stand-in for the common library's ProgressTask (progress): a worker that reads or writes files and reports to a monitor
package CommonLibrary.progress;

import CommonLibrary.Content.ContentBlock;

public abstract class ProgressTask extends ContentBlock {
    /** Where the task reports; {@code completion} is the same listener, under the name used to deliver the result. */
    protected final LoadOptions monitor;
    protected final LoadOptions completion;

    protected ProgressTask(LoadOptions monitor) {
        this.monitor = monitor;
        this.completion = monitor;
    }

    /** Cancelled by the worker's own request or through its monitor. */
    public boolean isCancelled() {
        return isCancelRequested() || monitor.isCancelled();
    }

    protected boolean wasCancelled() {
        return isCancelled();
    }

    @Override
    public void cancel() {
        super.cancel();
        onCancelled();
    }

    /** Called once the task is cancelled; subclasses release what they hold, then call this. */
    public void onCancelled() {
        cleanup();
    }

    /** Releases what the task holds; subclasses release their own parts after calling this. */
    public void cleanup() {
        monitor.setResult(null);
    }
}
