// Stand-in for the common library's Worker: a thread that a progress window starts and may cancel
package CommonLibrary.tasks;

public abstract class Worker extends Thread {
    private volatile boolean cancelRequested;

    /** Asks the work to stop; the work checks {@link #isCancelRequested()} and stops. */
    public void cancel() {
        cancelRequested = true;
        interrupt();
    }

    public boolean isCancelRequested() {
        return cancelRequested;
    }
}
