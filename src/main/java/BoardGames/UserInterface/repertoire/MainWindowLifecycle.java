package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowPlacement;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiDispatcher;
import ApplicationFramework.UserInterface.Toolkit.Desktop.CloseRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowState;
import ApplicationFramework.UserInterface.windows.NoticeWindow;

import BoardGames.UserInterface.Components.Tabs.TabNavigator;
import BoardGames.UserInterface.Components.Tabs.OnlineTab;
import BoardGames.UserInterface.Components.Tabs.TabHost;
import BoardGames.UserInterface.Components.Tabs.TabPanel;
import BoardGames.UserInterface.Components.MoveListController;
import BoardGames.UserInterface.Components.SidePanel;
import BoardGames.UserInterface.Components.overlays.OverlayPanel;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.FailureWindow;
import BoardGames.UserInterface.SaveBeforeExitPrompt;
import BoardGames.UserInterface.SessionState;
import BoardGames.UserInterface.WordedFailure;
import BoardGames.UserInterface.services.ManagedService;
import BoardGames.UserInterface.Themes.ThemeManager;
import BoardGames.UserInterface.views.ViewPanel;

import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.concurrent.UiExecutor;

import CommonLibrary.preferences.window.WindowPlacementStore;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.RejectedExecutionException;

/**
 * Coordinates the main window's lifetime: the close request and the
 * application shutdown it triggers, the one-time disposal of the window's
 * components and resources, and the terminal sequence that ends the
 * process once the window is gone.
 *
 * <p>State is guarded by the host's lock; disposal and reporting run
 * after the lock is released.
 */
final class MainWindowLifecycle {

    private static final String SAVE_PLACEMENT_FAILED =
        "The main window could not save its placement";
    private static final String CLOSE_REFUSED =
        "The main window could not ask the application to close. The window "
            + "stays open; save your work and try closing it again.";
    private static final String CLOSE_REFUSED_AGAIN =
        "The main window could not ask the application to close, a second time in a row. "
            + "Save your work if you can, then choose Exit to end the application.";

    /** Prompts the terminal sequence shows before exiting anyway. */
    private static final int MAX_SHUTDOWN_ATTEMPTS = 3;

    private final BoardShell host;

    /**
     * Objects whose disposal already completed, so each is disposed at
     * most once.
     */
    private final IdentityHashMap<Object, Boolean> suppressedTargets =
        new IdentityHashMap<>();

    /** The failure of each target's last disposal that failed; cleared once it is disposed. */
    private final IdentityHashMap<Object, Throwable> targetFailures =
        new IdentityHashMap<>();

    /** The main window; {@code null} until set and after {@link #dispose()}. */
    private DesktopWindow window;

    /** True once the main window was shown; a second showing is rejected. */
    private boolean shown;

    /** True once {@link #dispose()} ran. */
    private boolean disposed;

    /** True once the window's components were disposed. */
    boolean closed;

    /** Number of times the window's components were disposed. */
    private int generation;

    /**
     * True when the main window closed without a scheduled exit; the
     * terminal sequence then treats the exit as a failure.
     */
    private boolean crashed;

    /**
     * Failure text whose first line is appended to the exit notice;
     * {@code null} when there is none.
     */
    private String errorDetail;

    /** True once the disposal task was started. */
    private boolean shutdownStarted;

    /** Placement taken at the close request, saved when the window closes. */
    private WindowPlacement pendingPlacement;

    /**
     * Consecutive shutdown attempts that failed with an exception; from
     * the second on the failure is reported with the repeat wording.
     */
    private int failureCount;

    /**
     * Localised warning for a repeated close failure; {@code null} until
     * the first warning was built.
     */
    private String closeFailureMessage;

    MainWindowLifecycle(BoardShell host) {
        this.host = host;
    }

    /**
     * Whether a main window is currently held.
     *
     * @return whether a window is currently held
     */
    boolean hasWindow() {
        synchronized (host.lock) {
            return window != null;
        }
    }

    /**
     * Installs the main window.
     */
    void setWindow(DesktopWindow window) {
        synchronized (host.lock) {
            this.window = window;
        }
    }

    /**
     * Marks the window as shown; this may happen only once.
     */
    void markShown() {
        synchronized (host.lock) {
            if (shown) {
                throw new IllegalStateException("the main window was already shown");
            }
            shown = true;
        }
    }

    // ===== Close coordination =====

    /**
     * Handles a close request for the main window: once the window is
     * closed the request is accepted at once; otherwise the application
     * shutdown is started, unless one is already running.
     */
    void onCloseRequest(DesktopWindow closingWindow, CloseRequest request) {
        var closing = Objects.requireNonNull(closingWindow, "closingWindow");
        var closeRequest = Objects.requireNonNull(request, "request");
        // The placement is read before taking the lock, so the window state is queried without
        // holding it.
        var pending = WindowPlacement.of(closing.state());
        synchronized (host.lock) {
            // Once the window has closed, every further request is accepted at once.
            if (closed) {
                closeRequest.accept();
                return;
            }
            // A request arriving during a running attempt is neither accepted nor vetoed here;
            // only the earlier request gets the result.
            if (closeInProgress) {
                // A shutdown attempt is already running for an earlier request.
                return;
            }
            closeInProgress = true;
            // Flag and placement are set under the lock; the shutdown itself runs after the lock
            // is released.
            pendingPlacement = pending;
        }
        runShutdown(pending, closing.scene().dispatcher(),
            new ShutdownResultCallback(host, closeRequest));
    }

    /**
     * Saves the placement, starts the application shutdown and hands its
     * result to {@code callback} on the window's dispatcher.
     */
    private void runShutdown(WindowPlacement pending, UiDispatcher owner,
                             ShutdownResultCallback callback) {
        // Headless runs save no placement at the close request.
        if (!host.application.isHeadless()) {
            savePlacement(pending);
        }
        CompletionStage stage;
        try {
            stage = host.application.requestShutdown();
            // A null stage becomes an exception, so it takes the same path as a shutdown that
            // cannot start and counts toward failureCount.
            if (stage == null) {
                throw new IllegalStateException(
                    "the application shutdown returned no completion stage");
            }
        }
        catch (RuntimeException rejected) {
            // A shutdown that cannot start is reported as a failed attempt.
            callback.complete(null, rejected);
            return;
        }
        // The mapped result reaches the callback through the window's dispatcher.
        owner.onSettled(
            stage.thenApply(new ShutdownResultMapper(host)),
            callback);
    }

    /**
     * Applies the settled shutdown result: a successful shutdown accepts
     * the close request, anything else vetoes it. A failure is reported
     * with a notice the first time and with the repeat wording after that.
     */
    void onShutdownResult(
        CloseRequest request, Boolean shutdownResult, Throwable throwable
    ) {
        // Only a TRUE result without a throwable accepts; FALSE or null vetoes.
        boolean completed = throwable == null
            && Boolean.TRUE.equals(shutdownResult);
        boolean repeated;
        synchronized (host.lock) {
            closeInProgress = false;
            if (!completed) {
                // A vetoed close drops the captured placement, so the window-closed path reads the
                // window's own state instead.
                pendingPlacement = null;
            }
            // A refusal without a throwable resets the count, so only consecutive failures count
            // and the second in a row is reported as repeated.
            failureCount = throwable == null ? 0 : failureCount + 1;
            repeated = failureCount > 1;
        }
        if (completed) {
            // The exit is scheduled, as File > Exit schedules it, before the window closes, so its
            // closing is no crash. The request is accepted or vetoed only after the lock is released.
            scheduleExit();
            request.accept();
            return;
        }
        request.veto();
        if (throwable == null) {
            // The shutdown was refused without a failure; nothing to report.
            return;
        }
        if (repeated) {
            var failure = wrapCloseFailure(throwable);
            host.failures.report(failure);
            return;
        }
        // A first failure is both presented as a shutdown notice and reported with an action.
        var rethrow = new IllegalStateException(CLOSE_REFUSED, throwable);
        FailureReporter.presentFailure(new ShutdownNotice(host), rethrow);
        FailureNotice failureNotice = new FailureNotice(host, rethrow);
        host.failures.reportWithAction(failureNotice, rethrow);
        showCloseFailure();
    }

    /**
     * Runs once when the window has closed: saves the placement, disposes
     * the components, closes the resources and ends the process in order.
     */
    void onWindowClosed(DesktopWindow closedWindow) {
        WindowPlacement placement;
        synchronized (host.lock) {
            // Shared with dispose(); whichever runs first disposes the components, and generation
            // rises only once.
            if (closed) {
                return;
            }
            closed = true;
            generation++;
            placement = pendingPlacement;
            pendingPlacement = null;
            // Set here so a later startDisposal() does nothing.
            shutdownStarted = true;
        }
        WindowState state = closedWindow.state();
        // The placement captured at the close request wins over the state of the closed window.
        savePlacement(placement != null ? placement : WindowPlacement.of(state));
        // Each step runs even when an earlier one failed; failures are combined and reported once
        // at the end.
        Throwable failure = disposeComponents();
        Throwable resourceFailure = closeResources();
        if (resourceFailure != null) {
            failure = BoardShell.combineFailures(failure, resourceFailure);
        }
        try {
            // Schedules the exit, and marks a crash when no exit was scheduled yet.
            onMainWindowClosed();
        } catch (RuntimeException | Error e) {
            failure = BoardShell.combineFailures(failure, e);
        }
        if (failure != null) {
            host.failures.report(failure);
        }
    }

    /**
     * Disposes the window's components; individual failures are combined
     * and returned instead of stopping the pass.
     */
    private Throwable disposeComponents() {
        List<Object> targets = new ArrayList<>();
        SceneRegistry scenes = host.scenes;
        OverlayLayer overlays = host.overlays;
        // Targets are collected under the lock and disposed after it is released, in this listed
        // order.
        synchronized (host.lock) {
            addIfPresent(targets, scenes.board());
            addIfPresent(targets, scenes.moveList());
            addIfPresent(targets, overlays.popup());
            addIfPresent(targets, scenes.tabs());
            addIfPresent(targets, scenes.sidebar());
            addIfPresent(targets, overlays.tooltip());
            addIfPresent(targets, host.statusPanel());
            addIfPresent(targets, overlays.hint());
        }
        Throwable failure = null;
        for (Object target : targets) {
            Throwable targetFailure = disposeOnce(target);
            if (targetFailure != null) {
                failure = BoardShell.combineFailures(failure, targetFailure);
            }
        }
        return failure;
    }

    private static void addIfPresent(List<Object> targets, Object target) {
        if (target != null) {
            targets.add(target);
        }
    }

    /**
     * Closes the host's resources; failures are combined and returned.
     */
    private Throwable closeResources() {
        Throwable failure = null;
        // Session, service and background are each closed even when an earlier one throws.
        try {
            host.session.close();
        } catch (RuntimeException | Error e) {
            failure = e;
        }
        try {
            ManagedService service = host.services.current();
            if (service != null) {
                service.stop();
            }
        } catch (RuntimeException | Error e) {
            failure = BoardShell.combineFailures(failure, e);
        }
        try {
            host.scheduler.stop();
        } catch (RuntimeException | Error e) {
            failure = BoardShell.combineFailures(failure, e);
        }
        return failure;
    }

    final void closeResourcesOrThrow() {
        Throwable failure = closeResources();
        if (failure instanceof RuntimeException re) {
            throw re;
        }
        if (failure instanceof Error err) {
            throw err;
        }
    }

    /**
     * Starts the disposal task once: directly when already on the UI
     * executor's thread or when the executor rejects it, otherwise posted
     * to the executor.
     */
    private void startDisposal() {
        synchronized (host.lock) {
            if (shutdownStarted) {
                return;
            }
            shutdownStarted = true;
        }
        DisposalTask task = new DisposalTask(host);
        UiExecutor executor = host.application.uiExecutor();
        // On the UI executor's thread the task runs inline.
        if (executor.isCurrentThread()) {
            task.run();
            return;
        }
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            // When the executor rejects the task, disposal still runs, on the calling thread.
            task.run();
        }
    }

    /**
     * Disposes {@code target} unless it was already disposed.
     *
     * @return the disposal failure, or {@code null}
     */
    Throwable disposeOnce(Object target) {
        synchronized (host.lock) {
            // A target disposed before is skipped and counts as success.
            if (suppressedTargets.containsKey(target)) {
                return null;
            }
        }
        try {
            // OnlineTab is tested before TabPanel, so an object matching both takes the OnlineTab
            // branch. A target of none of these types is only marked as disposed.
            if (target instanceof OnlineTab onlineTab) {
                onlineTab.dispose();
            } else if (target instanceof TabPanel tabPanel) {
                tabPanel.dispose();
            } else if (target instanceof MoveListController moveList) {
                moveList.dispose();
            } else if (target instanceof TabHost tabHost) {
                tabHost.dispose();
            } else if (target instanceof TabNavigator navigator) {
                navigator.dispose();
            } else if (target instanceof SidePanel sidePanel) {
                sidePanel.dispose();
            } else if (target instanceof ViewPanel viewPanel) {
                viewPanel.dispose();
            } else if (target instanceof OverlayPanel overlayPanel) {
                overlayPanel.dispose();
            }
        } catch (RuntimeException | Error e) {
            // A failed target is not marked, so a later pass tries it again.
            synchronized (host.lock) {
                targetFailures.put(target, e);
            }
            return e;
        }
        synchronized (host.lock) {
            // Marked only after its dispose() returned normally.
            targetFailures.remove(target);
            suppressedTargets.put(target, Boolean.TRUE);
        }
        return null;
    }

    /**
     * Writes the placement's bounds and maximized state to the placement
     * store; a failure is only logged.
     */
    private void savePlacement(WindowPlacement placement) {
        // A placement without bounds is not written, not even its maximized state.
        if (!placement.hasBounds()) {
            return;
        }
        try {
            WindowPlacementStore store = host.application.placementStore;
            var bounds = placement.bounds();
            store.setBounds(bounds.x(), bounds.y(), bounds.width(), bounds.height());
            store.setExtendedState(placement.isMaximized() ? 6 : 0);
        } catch (RuntimeException e) {
            // Only runtime failures are caught here; they are logged and closing continues.
            host.failures.logFailure(SAVE_PLACEMENT_FAILED, e);
        }
    }

    /**
     * Completes when the current main window has closed, or at once when
     * there is none.
     */
    CompletionStage<Void> awaitWindowClose() {
        DesktopWindow current;
        synchronized (host.lock) {
            current = window;
        }
        if (current == null) {
            // Without a window the returned stage is already complete.
            return CompletableFuture.completedFuture(null);
        }
        // The close revision is discarded; a null revision fails the returned stage.
        return current.lifecycle().closed().toCompletableFuture().thenApply(new RevisionDiscarder());
    }

    void shutdownComponents() {
        // Nested finally blocks make the scenes stop and clear even when the overlays or the
        // disposal throw, and clear runs even when stop throws.
        try {
            host.overlays.suspend();
            startDisposal();
            host.overlays.close();
        } finally {
            try {
                host.scenes.stop();
            } finally {
                host.scenes.clear();
            }
        }
    }

    /**
     * Schedules the exit task once.
     */
    void scheduleExit() {
        synchronized (host.lock) {
            // Scheduled at most once, until resetShutdownScheduled() clears the flag after a
            // cancelled or interrupted terminal sequence.
            if (shutdownScheduled) {
                return;
            }
            shutdownScheduled = true;
        }
        ExitTask task = new ExitTask(host);
        host.process.schedule(task);
    }

    /**
     * Called when the main window is gone; without a scheduled exit this
     * counts as a crash. Either way the exit is scheduled.
     */
    void onMainWindowClosed() {
        boolean scheduled;
        synchronized (host.lock) {
            // A window closing before any exit was scheduled counts as a crash, which makes the
            // terminal sequence exit with status 1.
            scheduled = this.shutdownScheduled;
            if (!scheduled) {
                crashed = true;
            }
        }
        try {
            if (!scheduled) {
                host.failures.logFailure("The Toolkit main window closed without a close request; ending the process in order",
                        (Throwable) null);
            }
        } finally {
            // In finally so the exit is scheduled even when logging throws.
            scheduleExit();
        }
    }

    void setErrorDetail(String errorDetail) {
        synchronized (host.lock) {
            this.errorDetail = errorDetail;
        }
    }

    /**
     * Asks the user about unsaved work and ends the process. After a
     * crash the prompt is repeated up to {@link #MAX_SHUTDOWN_ATTEMPTS}
     * times before the process exits anyway.
     */
    final void runTerminalSequence() {
        SessionState session = host.application.sessionState();
        ApplicationShutdown shutdown = new ApplicationShutdown(host.application);
        SaveBeforeExitPrompt prompt = new SaveBeforeExitPrompt(session, shutdown, host);
        // Without a crash there is one prompt: cancelling clears the schedule and leaves the
        // process running. After a crash a cancelled prompt is shown again, up to three times, and
        // then the process exits with status 1.
        for (int attempt = 1; attempt <= MAX_SHUTDOWN_ATTEMPTS; attempt++) {
            boolean ended;
            try {
                if (isCrashed()) {
                    String message = "Its main window stopped because of an internal error. You will be asked whether to save any unsaved work.";
                    // The notice grows with the attempt: attempt 2 adds the restore sentence,
                    // attempt 3 adds both extra sentences.
                    if (attempt > 1) {
                        message = message + " The window cannot be restored; please save or choose not to save.";
                    }
                    if (attempt == MAX_SHUTDOWN_ATTEMPTS) {
                        message = message + " This is the last attempt before the application exits, even if you cancel.";
                    }
                    showExitNotice(message);
                }
                ended = prompt.show();
            } catch (InterruptedException e) {
                // Restores the interrupt flag cleared by catching the exception.
                Thread.currentThread().interrupt();
                if (isCrashed()) {
                    failTerminalSequence(e);
                    return;
                }
                host.failures.logFailure("The terminal sequence was interrupted; the process stays up for another attempt", e);
                resetShutdownScheduled();
                return;
            } catch (Exception | Error e) {
                failTerminalSequence(e);
                return;
            }
            if (ended) {
                // A crash still ends with status 1 even when the user completed the prompt.
                int status = isCrashed() ? 1 : 0;
                host.process.exit(status);
                return;
            }
            if (!isCrashed()) {
                resetShutdownScheduled();
                return;
            }
        }
        // Reached only after a crash with three cancelled prompts.
        try {
            host.failures.logFailure("The main window is gone and shutdown was refused three times; the process exits", (Throwable) null);
        } finally {
            host.process.exit(1);
        }
    }

    private boolean isCrashed() {
        boolean crashed;
        synchronized (host.lock) {
            crashed = this.crashed;
        }
        return crashed;
    }

    private void failTerminalSequence(Throwable failure) {
        // Nested finally blocks make the exit happen even when logging or showing the notice
        // throws.
        try {
            try {
                host.failures.logFailure("The terminal sequence failed; the process exits", failure);
            } finally {
                showExitNotice("Shutdown could not finish. Please restart the application.");
            }
        } finally {
            host.process.exit(1);
        }
    }

    /**
     * Prints the exit notice to standard error and shows it in a failure
     * window, adding the first line of {@link #errorDetail} if set.
     */
    private void showExitNotice(String message) {
        String detail;
        synchronized (host.lock) {
            detail = this.errorDetail;
        }
        // Requires the application's localization to be a BoardGameLocalization; otherwise the
        // cast throws before anything is printed.
        String title = ((BoardGameLocalization) host.application.localization).GAME_NAME.text() + " has to close";
        String text = title + ". " + message + "\n\nDetails: Logs/Application.log";
        // Only the first line of the detail is appended: "Disk full\nstack" adds "Disk full".
        if (detail != null) {
            int lineEnd = detail.indexOf('\n');
            text = text + "\n" + (lineEnd < 0 ? detail : detail.substring(0, lineEnd));
        }
        // Printed before the window is created, so the text is kept even when showing the window
        // fails.
        System.err.println(text);
        try {
            NoticeWindow notice = FailureWindow.create(title, text);
            host.process.show(notice);
        } catch (RuntimeException e) {
            System.err.println("Unable to show the main-window failure notice: " + e);
        }
    }

    private void resetShutdownScheduled() {
        synchronized (host.lock) {
            shutdownScheduled = false;
        }
    }

    /**
     * The failure of the target's last disposal when that failed, or {@code null}.
     */
    Throwable failureFor(Object target) {
        synchronized (host.lock) {
            return targetFailures.get(target);
        }
    }

    /**
     * Releases the window once: disposes the components if that has not
     * happened yet, closes the overlays and releases the render
     * generation. Failures are combined and rethrown at the end.
     */
    void dispose() {
        boolean captureAndClose;
        long generationToRelease;
        // Runs once; the window reference is cleared and the render generation captured under the
        // lock.
        synchronized (host.lock) {
            if (disposed) {
                return;
            }
            disposed = true;
            // Components are disposed here only when the window-closed path has not already done
            // so.
            captureAndClose = !closed;
            if (captureAndClose) {
                closed = true;
                generation++;
            }
            generationToRelease = host.renderGeneration;
            window = null;
        }
        host.overlays.suspend();
        Throwable failure = null;
        if (captureAndClose) {
            failure = disposeComponents();
        }
        try {
            host.overlays.close();
        } catch (RuntimeException | Error e) {
            failure = BoardShell.combineFailures(failure, e);
        }
        // A render generation of 0 is not uninstalled.
        if (generationToRelease != 0) {
            try {
                ThemeManager.uninstallGeneration(generationToRelease);
            } catch (RuntimeException | Error e) {
                failure = BoardShell.combineFailures(failure, e);
            }
        }
        // Every step was attempted before the combined failure is rethrown.
        if (failure instanceof RuntimeException re) {
            throw re;
        }
        if (failure instanceof Error err) {
            throw err;
        }
    }

    /**
     * Returns how many times the window's components were disposed.
     */
    int getGeneration() {
        synchronized (host.lock) {
            return generation;
        }
    }

    /**
     * Builds the warning for a repeated close failure; the first one is
     * already shown by the failure notice.
     */
    private void showCloseFailure() {
        var localization = DialogMessages.localizationOf(host.application);
        var quit = DialogMessages.cleanTitle(localization.EXIT.text());
        closeFailureMessage = DialogMessages.formatMessage(
            localization.WARNING_WINDOW_CLOSE_FAILED_AGAIN.text(), quit);
    }

    /**
     * Wraps a repeated close failure, with the localised warning as the
     * text the user reads when one was built.
     */
    private Throwable wrapCloseFailure(Throwable root) {
        // Until showCloseFailure() built the localised text, a plain IllegalStateException carries
        // the English wording.
        var warning = closeFailureMessage;
        if (warning == null) {
            return new IllegalStateException(CLOSE_REFUSED_AGAIN, root);
        }
        return new WordedFailure(CLOSE_REFUSED_AGAIN, warning, root);
    }

    /** True while a shutdown attempt for a close request is running. */
    private boolean closeInProgress;
    /** True once the exit task was scheduled. */
    private boolean shutdownScheduled;
}
