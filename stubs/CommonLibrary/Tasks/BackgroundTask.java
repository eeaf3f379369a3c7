// Stand-in for the common library's BackgroundTask (Tasks): a worker that reports its progress and outcome to its options
package CommonLibrary.Tasks;

import CommonLibrary.Content.ContentBlock;

public abstract class BackgroundTask extends ContentBlock {
    /** Where the task reports; {@code outcome} is the same listener, under the name used to set the result. */
    protected final LoadOptions options;
    protected final LoadOptions outcome;

    protected BackgroundTask(LoadOptions options) {
        this.options = options;
        this.outcome = options;
    }
}
