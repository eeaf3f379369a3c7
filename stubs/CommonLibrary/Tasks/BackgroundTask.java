// Stand-in for the common library's BackgroundTask (Tasks): a worker that reports its progress to its options
package CommonLibrary.Tasks;

import CommonLibrary.Content.ContentBlock;

public abstract class BackgroundTask extends ContentBlock {
    protected final LoadOptions options;

    protected BackgroundTask(LoadOptions options) {
        this.options = options;
    }
}
