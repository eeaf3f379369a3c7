// Stand-in for the common library's ProgressTask: a worker shown in a progress window, such as a save
package CommonLibrary.tasks;

public abstract class ProgressTask extends CommonLibrary.Content.ContentBlock {
    protected final LoadOptions progress;

    protected ProgressTask(LoadOptions progress) {
        this.progress = progress;
    }

    /** Stops the save; subclasses also stop what they started. */
    public void cancelSave() {
        cancel();
    }

    public boolean cancelRequested() {
        return isCancelRequested();
    }
}
