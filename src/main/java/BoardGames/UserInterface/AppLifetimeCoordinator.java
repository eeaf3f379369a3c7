package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.DialogManager;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.ReentrantLock;

import lombok.SneakyThrows;

/**
 * Runs the application shutdown sequence step by step: confirm the shutdown, attach to the
 * Toolkit application and wait for it, shut the Toolkit down, close the event loop, and close
 * all dialogs. Completed steps are not repeated when the sequence is resumed after an
 * interruption or a failure.
 */
public final class AppLifetimeCoordinator
{
    private static final String MSG_ON_EVENT_THREAD = "The BoardGames application lifetime coordinator must not run on the application event thread";

    private static final String MSG_NO_SHUTDOWN_STAGE = "The application shutdown returned no completion stage";

    private static final String MSG_NO_SHUTDOWN_OUTCOME = "The application shutdown returned no completion outcome";

    private static final String MSG_NO_ATTACH_STAGE = "The Toolkit application attachment returned no completion stage";

    /**
     * Nothing has been done yet.
     */
    private static final int STAGE_INITIAL = 0;

    /**
     * The application agreed to shut down.
     */
    private static final int STAGE_SHUTDOWN_CONFIRMED = 1;

    /**
     * The Toolkit application was attached.
     */
    private static final int STAGE_ATTACHED = 2;

    /**
     * The attachment was awaited.
     */
    private static final int STAGE_AWAITED = 3;

    /**
     * The Toolkit application was shut down.
     */
    private static final int STAGE_TOOLKIT_DISPOSED = 4;

    /**
     * The event loop was closed.
     */
    private static final int STAGE_EVENT_LOOP_CLOSED = 5;

    /**
     * The dialogs were closed; the sequence is complete.
     */
    private static final int STAGE_DONE = 6;

    private final TaskScope eEventLoop;

    private final ApplicationShutdown eApplicationShutdown;

    private final ToolkitApplication eToolkitApplication;

    private final ReentrantLock eSequenceLock;

    private int iStage;

    private CompletionStage<Void> eAttachStage;

    private Throwable eFailure;

    public AppLifetimeCoordinator(TaskScope eEventLoop,
            ApplicationShutdown eApplicationShutdown,
            ToolkitApplication eToolkitApplication)
    {
        super();
        this.eEventLoop = Objects.requireNonNull(eEventLoop, "eventLoop");
        this.eApplicationShutdown = Objects.requireNonNull(eApplicationShutdown,
                "applicationShutdown");
        this.eToolkitApplication = Objects.requireNonNull(eToolkitApplication,
                "toolkitApplication");
        this.eSequenceLock = new ReentrantLock();
        this.iStage = STAGE_INITIAL;
    }

    /**
     * Continues the shutdown sequence from the last completed step. Returns false when the
     * application declined to shut down, and throws an ExecutionException holding the failure
     * of the Toolkit application once the sequence has finished.
     */
    @SneakyThrows
    public boolean advance()
    {
        // Rejected before the lock is taken, because the waits below would block the event thread.
        if(this.eEventLoop.isEventThread())
            throw new IllegalStateException(MSG_ON_EVENT_THREAD);
        // Waiting for the lock can be interrupted. @SneakyThrows rethrows the checked exceptions
        // without declaring them.
        this.eSequenceLock.lockInterruptibly();
        try
        {
            // Each step sets iStage only after it succeeds, so an exception leaves the stage at
            // the failed step and the next call retries that step.
            if(this.iStage == STAGE_INITIAL)
            {
                // A declined shutdown keeps STAGE_INITIAL, so a later call asks again.
                if(!confirmShutdown())
                    return false;
                this.iStage = STAGE_SHUTDOWN_CONFIRMED;
            }
            if(this.iStage == STAGE_SHUTDOWN_CONFIRMED)
            {
                // Stored before moving on, so a retry after an interrupted wait waits on the same
                // attachment instead of attaching again.
                this.eAttachStage = attachToolkit();
                this.iStage = STAGE_ATTACHED;
            }
            if(this.iStage == STAGE_ATTACHED)
            {
                // An attach failure or cancellation is stored, not thrown, so the Toolkit is still
                // shut down.
                awaitAttachment();
                this.iStage = STAGE_AWAITED;
            }
            if(this.iStage == STAGE_AWAITED)
            {
                disposeToolkit();
                // Cleared once the Toolkit is shut down. No later step reads it.
                this.eAttachStage = null;
                this.iStage = STAGE_TOOLKIT_DISPOSED;
            }
            if(this.iStage == STAGE_TOOLKIT_DISPOSED)
            {
                this.eEventLoop.close();
                this.iStage = STAGE_EVENT_LOOP_CLOSED;
            }
            if(this.iStage == STAGE_EVENT_LOOP_CLOSED)
            {
                DialogManager.closeAll();
                this.iStage = STAGE_DONE;
            }
            // Thrown only after every step has run. Since iStage stays DONE and eFailure is never
            // cleared, every later call throws it again.
            Throwable eStoredFailure = this.eFailure;
            if(eStoredFailure != null)
                throw new ExecutionException(eStoredFailure);
            return true;
        }
        finally
        {
            this.eSequenceLock.unlock();
        }
    }

    /**
     * Asks the application to shut down and waits for its answer.
     */
    private boolean confirmShutdown() throws InterruptedException, ExecutionException
    {
        CompletionStage<Boolean> eShutdown = this.eApplicationShutdown.requestShutdown();
        if(eShutdown == null)
            throw new IllegalStateException(MSG_NO_SHUTDOWN_STAGE);
        // Blocks until the application answers. A failed stage throws ExecutionException out of
        // advance.
        Boolean bProceed = eShutdown.toCompletableFuture().get();
        if(bProceed == null)
            throw new IllegalStateException(MSG_NO_SHUTDOWN_OUTCOME);
        return bProceed;
    }

    private CompletionStage<Void> attachToolkit()
    {
        CompletionStage<Void> eAttach = this.eToolkitApplication.attach();
        if(eAttach == null)
            throw new IllegalStateException(MSG_NO_ATTACH_STAGE);
        return eAttach;
    }

    /**
     * Shuts the Toolkit application down. If that fails, a stored attachment failure is
     * added to the thrown exception as suppressed.
     */
    private void disposeToolkit()
    {
        try
        {
            this.eToolkitApplication.shutdown();
        }
        catch(RuntimeException | Error eDisposeFailure)
        {
            Throwable eStoredFailure = this.eFailure;
            // The identity check avoids self-suppression, which addSuppressed rejects with
            // IllegalArgumentException.
            if(eStoredFailure != null && eStoredFailure != eDisposeFailure)
                eDisposeFailure.addSuppressed(eStoredFailure);
            // iStage stays AWAITED, so the next call tries shutdown again.
            throw eDisposeFailure;
        }
    }

    /**
     * Waits for the attachment stage and stores its failure or cancellation.
     */
    private void awaitAttachment() throws InterruptedException
    {
        // eAttachStage was set by attachToolkit, in this call or an earlier one.
        CompletableFuture<Void> eAttachFuture = this.eAttachStage.toCompletableFuture();
        try
        {
            // An interrupt propagates and leaves iStage at ATTACHED, so the next call waits again.
            eAttachFuture.get();
        }
        catch(ExecutionException eAttachException)
        {
            Throwable eCause = eAttachException.getCause();
            // The cause is stored unwrapped, so advance wraps it in only one ExecutionException.
            this.eFailure = eCause == null ? eAttachException : eCause;
        }
        catch(CancellationException eCancelled)
        {
            this.eFailure = eCancelled;
        }
    }

}
