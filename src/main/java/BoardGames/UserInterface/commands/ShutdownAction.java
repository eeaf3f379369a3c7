package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.repertoire.BoardShell;

import java.util.Objects;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CompletionStage;

/**
 * Initiates the shutdown of the application
 */
public class ShutdownAction extends BaseCommand {
    /**
     * Code to execute as the last step of a successful shutdown.
     */
    private final Runnable exitAction;

    /**
     * {@code true} while the asynchronous part of the shutdown is running.
     */
    private boolean inProgress;

    /**
     * {@code true} once the shutdown completed successfully and the exit
     * action was chosen to run.
     */
    private boolean finished;

    /**
     * Creates the command to shut down and exit the application
     * 
     * @param application The current application instance
     */
    ShutdownAction(BoardGameApplication application) {
        this(application, new ExitAction(application));
    }

    /**
     * Creates the command with the given exit action
     * 
     * @param application The current application instance
     * @param exitAction Code to execute as the last step of the shutdown
     */
    ShutdownAction(BoardGameApplication application, Runnable exitAction) {
        super(application);
        this.exitAction = Objects.requireNonNull(exitAction, "exitAction");
    }

    protected boolean execute(boolean active) {
        // A second activation is ignored, both while a shutdown runs and after one has succeeded.
        if (!tryStart()) {
            return true;
        }
        try {
            // A null stage counts as a failed start, so the claim is released in the catch block.
            final CompletionStage<Boolean> shutdown =
                    requireStage(application.requestShutdown());
            // If the stage is already complete, the callback runs at once on this thread.
            shutdown.whenComplete(new ShutdownCallback(this));
            return true;
        } catch (RuntimeException | Error shutdownFailure) {
            // The shutdown did not start, so do not leave the in-progress
            // claim behind as a permanent command lock
            abort();
            throw shutdownFailure;
        }
    }

    /**
     * Tries to start a shutdown. Starting a shutdown is only accepted while
     * no other shutdown is running and the shutdown of the same action has
     * not completed yet.
     * 
     * @return {@code true} if the asynchronous part of the shutdown now
     * runs, {@code false} if the shutdown should not be started
     */
    private synchronized boolean tryStart() {
        if (inProgress || finished) {
            return false;
        }
        inProgress = true;
        return true;
    }

    /**
     * Aborts a shutdown that could not start, such as when the application
     * returns a {@code null} completion stage or throws an exception
     */
    private synchronized void abort() {
        // A shutdown that already succeeded keeps its state, so it can never start again.
        if (!finished) {
            inProgress = false;
        }
    }

    /**
     * Continues the shutdown after the application finishes its asynchronous
     * shutdown actions. The operation also handles the case that the
     * registered completion stage completes exceptionally.
     * 
     * @param shutdownDone The result of the application shutdown
     * @param shutdownFailure The reason for an exceptional completion
     */
    final void onShutdownComplete(Boolean shutdownDone, Throwable shutdownFailure) {
        Runnable finalAction = null;
        synchronized (this) {
            // Only the first completion of a running shutdown acts. Later or stray completions
            // return without effect.
            if (inProgress && !finished) {
                // A false or null result counts as refused, just like an exceptional completion.
                final boolean succeeded = shutdownFailure == null
                        && Boolean.TRUE.equals(shutdownDone);
                // Any outcome but success clears the flag, so the command can run again after a
                // failed or refused shutdown.
                inProgress = false;
                if (succeeded) {
                    finished = true;
                    finalAction = exitAction;
                }
            } else {
                return;
            }
        }
        if (shutdownFailure != null) {
            // Report the original cause instead of its asynchronous wrapper
            Throwable failure = shutdownFailure;
            // For example, CompletionException(CompletionException(IOException)) reports the
            // IOException. A wrapper without a cause is reported as it is.
            while (failure instanceof CompletionException && failure.getCause() != null) {
                failure = failure.getCause();
            }
            BoardShell shell = application.getShell();
            // Runtime failures go to the shell when there is one. Errors, checked failures
            // and runtime failures without a shell go to the thread's uncaught-exception handler.
            if (shell != null && failure instanceof RuntimeException) {
                shell.commandFailed(this, (RuntimeException) failure);
            } else {
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, failure);
            }
        } else if (finalAction != null) {
            // Runs outside the lock, so the exit action never holds this object's monitor.
            finalAction.run();
        }
    }

    private static CompletionStage<Boolean> requireStage(CompletionStage<Boolean> shutdown) {
        if (shutdown == null) {
            throw new IllegalStateException("Application shutdown returned no completion stage");
        }
        return shutdown;
    }
}
