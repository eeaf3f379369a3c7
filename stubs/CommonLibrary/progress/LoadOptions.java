// Stand-in for the common library's LoadOptions (progress): where a file task reports its progress, status and result
package CommonLibrary.progress;

/**
 * Listeners override the forms of the reports that they show; each default hands a report on to
 * its counterpart under the other name. A listener that keeps no result and cannot be cancelled
 * needs to override nothing.
 */
public interface LoadOptions {
    /** Whether the user cancelled the task; a listener without a cancel button never is. */
    default boolean isCancelled() {
        return false;
    }

    /** The result the task delivered; a listener that keeps none has none. */
    default Object getResult() {
        return null;
    }

    default void setResult(Object result) {
        complete(result);
    }

    /** A file read finished with the record read; a listener that does not follow file reads keeps it as the result. */
    default void onLoaded(java.io.File file, BoardGamesCore.GameRecord.GameRecord record) {
        setResult(record);
    }

    /** A file read failed; a listener that does not follow file reads keeps the failure as the result. */
    default void onLoadFailed(java.io.File file, BoardGamesCore.FileHandling.LoadException failure) {
        setResult(failure);
    }

    default void complete(Object result) {
        setResult(result);
    }

    default void deliver(Object result) {
        setResult(result);
    }

    default void finish(Object result) {
        setResult(result);
    }

    default void showStatus(String label, boolean initial) {
        setMessage(label, initial);
    }

    default void setMessage(String message, boolean indeterminate) {
        showStatus(message, indeterminate);
    }

    default void start(String label, boolean indeterminate) {
        showStatus(label, indeterminate);
    }

    default void statusChanged(String status, boolean automatch) {
        showStatus(status, automatch);
    }

    default void issuesChanged(int issues) {
        showStatus(issues + (issues == 1 ? " issue" : " issues"), false);
    }

    /** Counts: a listener that shows no counts leaves these as they are. */
    default void setTotal(int total) {
    }

    default void addProgress(int delta) {
    }

    default void setProgress(int percent) {
    }

    default void setSubProgress(int ratio) {
    }

    /** The count the task goes up to: its total. */
    default void setMaximum(int maximum) {
        setTotal(maximum);
    }

    /** The count reached so far. */
    default void setValue(int value) {
    }

    /** Whether the user asked to stop the task. */
    default boolean isCancelRequested() {
        return isCancelled();
    }

    default boolean isClosed() {
        return isCancelled();
    }

    default boolean isAborted() {
        return isCancelled();
    }
}
