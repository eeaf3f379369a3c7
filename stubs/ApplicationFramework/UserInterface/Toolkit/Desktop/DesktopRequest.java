// Stand-in for the desktop toolkit's DesktopRequest: work asked of the desktop, run on the event thread when submitted
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.awt.EventQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

public final class DesktopRequest<T> {
    private final Callable<T> work;
    private CompletionStage<T> submitted;

    public DesktopRequest(Callable<T> work) {
        this.work = work;
    }

    /** The stage of the work, submitting it the first time. */
    public synchronized CompletionStage<T> completion() {
        if (submitted == null) {
            submitted = submit();
        }
        return submitted;
    }

    /** Runs the work on the event thread; the stage completes with its result or failure. */
    public CompletionStage<T> submit() {
        CompletableFuture<T> result = new CompletableFuture<>();
        Runnable run = () -> {
            try {
                result.complete(work.call());
            } catch (Exception | LinkageError failure) {
                result.completeExceptionally(failure);
            }
        };
        if (EventQueue.isDispatchThread()) {
            run.run();
        } else {
            EventQueue.invokeLater(run);
        }
        return result;
    }
}
