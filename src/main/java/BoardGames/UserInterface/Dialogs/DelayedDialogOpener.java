package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Opens at most one {@link ProgressDialog} at a time, either directly or through an
 * executor that delays the reveal.
 */
public final class DelayedDialogOpener {

    /** Application the dialog is shown over. */
    private final BoardGameApplication application;
    /** Executor that runs the reveal; {@code null} when the dialog is started directly. */
    private final Executor executor;

    /** Guards {@link #open} and {@link #current}. */
    private final Object lock = new Object();

    /** Whether an opening is outstanding. */
    private boolean open;

    /** The dialog of the outstanding opening, once it has been created. */
    private ProgressDialog current;

    /**
     * Creates an idle opener that starts its dialogs directly.
     *
     * @param application the application the dialog is shown over
     * @throws NullPointerException if {@code application} is {@code null}
     */
    public DelayedDialogOpener(BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
        this.executor = null;
    }

    /**
     * Creates an idle opener whose dialogs are revealed through {@code reveal}.
     *
     * @param application the application the dialog is shown over
     * @param reveal the executor that runs the reveal
     * @throws NullPointerException if either argument is {@code null}
     */
    DelayedDialogOpener(BoardGameApplication application, Executor reveal) {
        this.application = Objects.requireNonNull(application, "application");
        this.executor = Objects.requireNonNull(reveal, "reveal");
    }

    /**
     * Creates an opener that reveals its dialogs on the application's scheduler after
     * {@code delayMillis}.
     *
     * @param application the application the dialog is shown over
     * @param delayMillis how long the reveal is held back
     * @return an idle opener
     */
    public static DelayedDialogOpener openDelayed(BoardGameApplication application, long delayMillis) {
        // The delayed executor waits delayMillis on each submitted reveal and then runs it on the
        // application's scheduler. For example, 300 holds every reveal back by 300 ms.
        BoardGameApplication aa = Objects.requireNonNull(application, "application");
        BoardGamesCore.Concurrency.Scheduler scheduler = aa.scheduler();
        Executor delayed = CompletableFuture.delayedExecutor(delayMillis, TimeUnit.MILLISECONDS, scheduler);
        return new DelayedDialogOpener(aa, delayed);
    }

    /** The same as {@link #openDelayed(BoardGameApplication, long)}. */
    public static DelayedDialogOpener schedule(BoardGameApplication application, long delayMillis) {
        return openDelayed(application, delayMillis);
    }

    /**
     * Whether an opening is outstanding: its dialog is scheduled or showing.
     *
     * @return {@code true} from a successful show until the opening is reset
     */
    public boolean isRunning() {
        synchronized (lock) {
            return open;
        }
    }

    /**
     * Closes the outstanding opening's dialog, if one has been created.
     *
     * @return {@code false} if no opening is outstanding, otherwise {@code true}
     */
    public boolean close() {
        ProgressDialog toClose;
        // The dialog is read under the lock, but it is closed after the lock is released, so the
        // dialog call never runs while holding it.
        synchronized (lock) {
            if (!open) {
                return false;
            }
            toClose = current;
        }
        // current is still null between the claim in show and the dialog's creation, so true can
        // come back without any dialog being touched.
        if (toClose != null) {
            toClose.close();
        }
        // The opening stays outstanding until the closed dialog's answer reaches reset; show
        // returns null until then.
        return true;
    }

    /**
     * Creates and starts a dialog for a new opening.
     *
     * @param title the dialog title
     * @param sink receives the dialog's outcome
     * @return the started dialog, or {@code null} if an opening is already outstanding or
     *   the dialog could not be started
     * @throws NullPointerException if {@code sink} is {@code null}
     */
    public ProgressDialog show(String title, OutcomeCallback sink) {
        OutcomeCallback visibleSink = Objects.requireNonNull(sink, "sink");
        // The opening is claimed under the lock before any dialog exists, so a concurrent show
        // returns null instead of building a second dialog.
        synchronized (lock) {
            if (open) {
                // Only one opening at a time.
                return null;
            }
            open = true;
        }
        ProgressDialog dialog;
        boolean started;
        try {
            dialog = new ProgressDialog(application, title);
            // current is published under the lock so that close sees it.
            synchronized (lock) {
                current = dialog;
            }
            CompletionListener lifecycle = new CompletionListener(this, dialog, visibleSink);
            DesktopWindow dispatch = application.mainWindow();
            if (executor == null) {
                started = dialog.startWorker(dispatch, lifecycle);
            } else {
                // Queued requests count as started; whatever the delayed reveal does later is not
                // reflected in the return value.
                dialog.queueRequest(dispatch, lifecycle, executor);
                started = true;
            }
        } catch (RuntimeException | Error failure) {
            reset();
            throw failure;
        }
        // A worker that refuses to start releases the claim the same way.
        if (!started) {
            reset();
            return null;
        }
        return dialog;
    }

    /** Returns the opener to its idle state so that a new opening can follow. */
    void reset() {
        // Clears both fields together, so close on an idle opener returns false. Calling it twice
        // is harmless.
        synchronized (lock) {
            open = false;
            current = null;
        }
    }
}
