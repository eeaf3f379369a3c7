package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.records.RecordNode;
import BoardGamesCore.game.session.GameSession;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs an analysis of the source record and starts it again while the game moves on during the run, at most
 * {@link #MAX_ATTEMPTS} more times. {@link #result} completes with the analysis and the session revision it was started at.
 *
 * <p>A retry needs the task to be active, the application not to be exiting, the session to still show the expected record at a
 * new revision and, when a window is expected, that window to be open and active.
 */
final class SaveRetryTask implements Runnable {

    /**
     * The most attempts started after the first one.
     */
    private static final int MAX_ATTEMPTS = 3;
    private final GameRecord source;
    private final Executor executor;
    private final GameRecord expectedPosition;
    private final java.util.concurrent.atomic.AtomicBoolean active;
    final CompletableFuture<StampedResult> result = new CompletableFuture<>();
    private final BoardGameApplication application;
    private final DesktopWindow expectedWindow;
    private volatile CompletableFuture<AnalysisResultSet<RecordNode>> pending;
    private long lastStamp;
    private int attempts;

    SaveRetryTask(final BoardGameApplication application, final GameRecord source, final Executor executor,
                  final AtomicBoolean active, final DesktopWindow expectedWindow, final GameRecord expectedPosition) {
        this.application = application;
        this.source = source;
        this.executor = executor;
        this.active = active;
        this.expectedWindow = expectedWindow;
        this.expectedPosition = expectedPosition;
    }

    /**
     * Starts one analysis run against the current revision of the game and remembers that revision.
     */
    final void startAttempt() {
        // The revision is read before the run starts, so a move during the run gives shouldRetry a
        // different value to compare.
        lastStamp = application.session.revision();
        RetryCondition condition = new RetryCondition(application, lastStamp, active, expectedWindow, expectedPosition);
        CompletableFuture<AnalysisResultSet<RecordNode>> run = AnalysisRequests
                .analyzeWithApplication(source, application, executor, condition).toCompletableFuture();
        // Kept so cancel can reach the run in flight. It is volatile because cancel may read it
        // from another thread.
        pending = run;
        // The callback carries this attempt's stamp, not lastStamp, which the next attempt
        // overwrites.
        run.whenComplete(new AttemptCallback(this, lastStamp));
    }

    /**
     * Completes the result with the outcome of an attempt; a cancelled attempt of a still active task runs the retry checks
     * on the executor instead.
     */
    final void onAttemptDone(final AnalysisResultSet<RecordNode> set, final long stamp, final Throwable e) {
        if (e == null) {
            StampedResult stamped = new StampedResult(set, stamp);
            result.complete(stamped);
            return;
        }
        Throwable e1 = e;
        Throwable cause = e.getCause();
        // whenComplete may hand over the failure wrapped in a CompletionException; the cause
        // decides the handling.
        if (e instanceof CompletionException && cause != null) {
            e1 = cause;
        }
        // Only a cancelled attempt of a still active task leads to the retry checks. Any other
        // failure, or a cancellation after cancel(), fails the result.
        if (e1 instanceof CancellationException && active.get()) {
            try {
                // The retry checks run on the executor, not on the thread that completed the
                // attempt.
                executor.execute(this);
            } catch (final RuntimeException | Error e2) {
                result.completeExceptionally(e2);
                if (e2 instanceof Error e3) {
                    throw e3;
                }
            }
            return;
        }
        result.completeExceptionally(e1);
    }

    /**
     * Decides whether to start another attempt, or fails the result with a {@link CaptureFailedException}.
     */
    @Override
    public void run() {
        // A result that is already completed or cancelled stops any further attempt.
        if (result.isDone()) {
            return;
        }
        try {
            if (application.isExiting()) {
                result.cancel(false);
                return;
            }
            if (shouldRetry()) {
                // Counted before the attempt starts: with MAX_ATTEMPTS 3 there are at most four
                // runs in all.
                ++attempts;
                startAttempt();
            } else {
                CaptureFailedException cleanup = new CaptureFailedException();
                result.completeExceptionally(cleanup);
            }
        } catch (final RuntimeException | LinkageError e) {
            result.completeExceptionally(e);
        }
    }

    /**
     * @return whether the task is active, attempts remain, the application is not exiting, the session shows the expected record
     *         at a revision other than the last attempt's and the expected window, if any, is open and active
     */
    private boolean shouldRetry() {
        if (!active.get() || attempts >= MAX_ATTEMPTS || application.isExiting()) {
            return false;
        }
        GameSession session = application.session;
        // Compared by identity, so the session must still hold the same record object. An
        // unchanged revision means nothing moved, so there is no retry.
        if (session.currentRecord() != expectedPosition || session.revision() == lastStamp) {
            return false;
        }
        if (expectedWindow == null) {
            return true;
        }
        return expectedWindow.windowState().isShowing() && application.mainWindow() == expectedWindow;
    }

    /**
     * Deactivates the task, cancels the result and the pending analysis run.
     */
    final void cancel() {
        // Deactivated first, so a cancellation reaching onAttemptDone afterwards is not retried.
        active.set(false);
        result.cancel(false);
        CompletableFuture<AnalysisResultSet<RecordNode>> h = pending;
        if (h != null) {
            h.cancel(false);
        }
    }

}
