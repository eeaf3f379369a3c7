// Stand-in for the common library's LoadOptions (tasks): where a background task reports its progress, status and result
package CommonLibrary.tasks;

/**
 * Implementers give the cancellation state and the result, and override the forms of the other
 * reports that they show; each default hands a report on to its counterpart under the other name.
 */
public interface LoadOptions {
    boolean isCancelled();

    Object getResult();

    default void setResult(Object result) {
        complete(result);
    }

    default void complete(Object result) {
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

    default boolean isClosed() {
        return isCancelled();
    }

    default boolean isAborted() {
        return isCancelled();
    }
}
