package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DelayedDialogOpener;
import BoardGames.UserInterface.Dialogs.DialogContentProvider;
import BoardGames.UserInterface.Dialogs.OutcomeCallback;
import BoardGames.UserInterface.Dialogs.ProgressDialog;
import BoardGames.UserInterface.commands.BoardActions;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.FileProblem;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.tasks.ProgressTask;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

/**
 * One explicit save: opens the progress dialog, lets a {@link SaveDialogThread} write the record and reports the outcome to the
 * {@link SaveCallback} exactly once.
 */
final class SaveSession implements OutcomeCallback, DialogContentProvider {

    final BoardGameApplication application;
    private ProgressDialog dialog;
    /**
     * Set from startPrepared. When true, a null outcome waits for the save thread's result.
     */
    private boolean proceedOnDialog;
    private boolean finished;
    private final long timestamp;
    private final boolean exitMode;
    private final Supplier<GameRecord> recordSupplier;
    private final FileFormat format;
    private final DelayedDialogOpener dialogFactory;
    private final SaveCallback completion;
    private final CompletableFuture<SaveResult> outcome = new CompletableFuture<>();
    private boolean started;
    private final boolean discardOnSave;
    private final GameRecord record;
    private final String fileName;

    /**
     * @param discardOnSave whether a committed save stores its revision in the game session
     * @param exitMode      whether the save is part of leaving the application
     */
    SaveSession(final BoardGameApplication application, final GameRecord record, final Supplier<GameRecord> recordSupplier,
                final long timestamp, final boolean discardOnSave, final boolean exitMode, final FileFormat format,
                final String fileName, final DelayedDialogOpener dialogFactory, final SaveCallback completion) {
        this.application = application;
        this.record = record;
        this.recordSupplier = recordSupplier;
        this.timestamp = timestamp;
        this.discardOnSave = discardOnSave;
        this.exitMode = exitMode;
        this.format = format;
        this.fileName = fileName;
        this.dialogFactory = dialogFactory;
        this.completion = completion;
    }

    /**
     * Opens the progress dialog for the file name.
     *
     * @return whether a dialog was opened
     */
    final boolean openDialog() {
        final ProgressDialog progress = dialogFactory.show(fileName, this);
        if (progress == null) {
            return false;
        }
        this.dialog = progress;
        // Set only when a dialog opened; otherwise it stays false.
        this.proceedOnDialog = progress.startPrepared(this);
        return true;
    }

    @Override
    public ProgressTask getContent() {
        // Each call builds a new save thread, but all of them share one outcome future, and only
        // its first completion counts.
        return new SaveDialogThread(dialog, record, recordSupplier, timestamp, format, application, fileName, outcome);
    }

    @Override
    public void onOutcome(final Object result, final boolean thrown) {
        // Only the first outcome is handled.
        synchronized (this) {
            // The lock only guards the flag; the handling below runs outside it.
            if (started) {
                return;
            }
            started = true;
        }
        try {
            // Computed only with a prepared dialog; otherwise no cancellation notice is ever
            // shown.
            final boolean canceled = proceedOnDialog && canProceed(result, thrown);
            // Without a prepared dialog, or with a result already in hand, the outcome is handled
            // now. Otherwise it waits for the save thread.
            if (!proceedOnDialog || result != null) {
                processResult(result, thrown, canceled);
            } else {
                // Waits for the result of the save thread.
                outcome.whenComplete(
                        new DeferredOutcome(this, thrown, canceled));
            }
        } catch (final RuntimeException e) {
            reportFailure(e);
        }
    }

    /**
     * Handles the result of the save thread; anything but a committed save is handled as no result.
     */
    void handleOutcome(final SaveResult saveResult, final boolean thrown, final boolean canceled) {
        try {
            // A cancelled or failed SaveResult is passed on as null, so only the notice or a
            // not-saved finish can follow.
            processResult(saveResult != null && saveResult.outcome() == SaveOutcome.committed ? saveResult : null, thrown, canceled);
        } catch (final RuntimeException e) {
            reportFailure(e);
        }
    }

    /**
     * Confirms a usable result, shows the cancellation notice when due, or else finishes as not saved.
     */
    private void processResult(final Object result, final boolean thrown, final boolean canceled) {
        // A thrown outcome still counts as a result when its save committed.
        if (result instanceof SaveResult saveResult && !(thrown && saveResult.outcome() != SaveOutcome.committed)) {
            confirmPendingFiles(saveResult);
            return;
        }
        if (canceled) {
            final BoardGameLocalization i = application.texts;
            // Leaving the application gets its own cancellation message.
            String message = (exitMode ? i.WARNING_EXIT_SAVE_CANCELLED : i.WARNING_SAVE_CANCELLED).text();
            final CancelledNotice notice = new CancelledNotice(this);
            this.application.getDialogFacade().showMessage(message, notice);
        } else {
            finish(false);
        }
    }

    /**
     * Shows the problems and warnings of the save, if any, before finishing it.
     */
    private void confirmPendingFiles(final SaveResult saveResult) {
        final ArrayList<String> descriptions = new ArrayList<>();
        // Failures are listed first, then warnings, then the unfinished notice; the dialog shows
        // them in this order.
        for (final FileProblem problem : saveResult.failures()) {
            descriptions.add(SaveFailureMessages.describeSaveFailure(this.application, problem));
        }
        descriptions.addAll(saveResult.warnings());
        if (saveResult.unfinished()) {
            descriptions.add(application.texts.WARNING_SAVE_UNFINISHED.text());
        }
        // With nothing to show, the save finishes at once.
        if (descriptions.isEmpty()) {
            finishSave(saveResult);
        } else {
            final ConfirmFilesCallback callback = new ConfirmFilesCallback(this, saveResult);
            this.application.getDialogFacade().showMessages(descriptions, callback);
        }
    }

    /**
     * Decides whether the cancellation notice is due for the given outcome: always for a thrown outcome, never for another
     * outcome with a result, and otherwise when leaving the application or not exiting.
     */
    private boolean canProceed(final Object result, final boolean thrown) {
        if (thrown) {
            return true;
        }
        if (result != null) {
            return false;
        }
        // No result and no throw: the notice is due when leaving the application or when the
        // application is not exiting.
        return exitMode || !application.isExiting();
    }

    /**
     * Stores the revision of a committed save in the game session when requested, then finishes.
     */
    void finishSave(final SaveResult saveResult) {
        // A non-committed result arriving straight from onOutcome finishes as not saved and leaves
        // the session's revision as it was.
        final boolean saved = saveResult.outcome() == SaveOutcome.committed;
        final long base = saveResult.revision();
        if (saved && discardOnSave) {
            // The revision reported by the save thread, which may be the supplier's and not the
            // constructor's timestamp.
            this.application.session.setSavedRevision(base);
            this.application.onlinePlay.autosaved();
        }
        finish(saved);
    }

    /**
     * Reports an unexpected failure and finishes as not saved.
     */
    private void reportFailure(final RuntimeException e) {
        final String title = this.application.texts.FILE_SAVE.text();
        BoardActions.reportMessageFailure(this.application, title, e);
        finish(false);
    }

    /**
     * Reports completion to the callback, at most once.
     */
    void finish(final boolean saved) {
        if (!markFinished()) {
            return;
        }
        this.completion.onSaveFinished(saved);
    }

    /**
     * @return {@code true} only on the first call
     */
    private synchronized boolean markFinished() {
        if (finished) {
            return false;
        }
        finished = true;
        return true;
    }

}
