/*
 * Worker thread that saves one game record behind a progress dialog. The run method calls
 * performSave, which fetches the record from the supplier, starts the write and waits for its
 * SaveHandle, and turns each kind of failure into a SaveResult. The outcome future is completed
 * before progress.finish, so a waiter gets the result even if finishing the progress view fails.
 * cancelSave may arrive from another thread at any point. It reaches the supplier's retries, the
 * running handle through activeSave, or the format when no handle is published yet.
 */
package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.FileProblem;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.tasks.LoadOptions;
import CommonLibrary.tasks.ProgressTask;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

/**
 * Background thread of the save dialog: reads the record to save from the supplier, writes it and completes the outcome future
 * with a {@link SaveResult}, or with {@code null} when the save failed unexpectedly.
 */
final class SaveDialogThread extends ProgressTask {

    private final GameRecord record;
    private final Supplier<GameRecord> recordSupplier;
    private final long timestamp;
    private final FileFormat format;
    private final BoardGameApplication application;
    private final String fileName;
    private final CompletableFuture<SaveResult> outcome;
    /**
     * Set only while writer.save is being awaited, and cleared in the finally block. It is
     * volatile so that cancelSave, called from another thread, sees the current handle.
     */
    private volatile SaveHandle activeSave;

    SaveDialogThread(final LoadOptions dialog, final GameRecord record, final Supplier<GameRecord> recordSupplier, final long timestamp,
                     final FileFormat format, final BoardGameApplication application, final String fileName,
                     final CompletableFuture<SaveResult> outcome) {
        super(dialog);
        this.record = record;
        this.recordSupplier = recordSupplier;
        this.timestamp = timestamp;
        this.format = format;
        this.application = application;
        this.fileName = fileName;
        this.outcome = outcome;
        setName("BoardGames-library-save-dialog");
        setDaemon(true);
    }

    /**
     * Also cancels the retries behind the supplier, then the running save, or the format while no save runs.
     */
    @Override
    public void cancelSave() {
        super.cancelSave();
        // A RevisionSupplier may still be retrying to capture the games, so its retries are
        // stopped too; other suppliers have nothing to stop here.
        if (recordSupplier instanceof RevisionSupplier revisionSupplier) {
            revisionSupplier.retries().cancel();
        }
        SaveHandle handle = activeSave;
        if (handle != null) {
            handle.cancel();
        } else {
            this.format.cancel();
        }
    }

    @Override
    public void run() {
        SaveResult result = null;
        try {
            result = performSave();
        } finally {
            // Completing in finally means the future is always completed: with null when
            // performSave throws an unchecked error, so waiters never hang.
            outcome.complete(result);
        }
        progress.finish(result);
    }

    /**
     * Writes the record and collects the warnings and file problems of the save.
     */
    private SaveResult performSave() {
        progress.start(fileName, true);
        ArrayList<String> warnings = new ArrayList<>();
        ArrayList<FileProblem> failures = new ArrayList<>();
        // Defaults: a save that never reaches await counts as failed. The stamp stays the
        // constructor timestamp unless a RevisionSupplier supplies its own revision.
        SaveOutcome outcome = SaveOutcome.failed;
        long resultStamp = timestamp;
        boolean terminated = false;
        try {
            GenerateRecord writer = GenerateRecord.of(this.application.autoSave.getStore());
            BoardGameLocalization localization = this.application.getLocalization();
            CaptureListener listener = new CaptureListener(this.application, warnings, failures);
            GameRecord source = recordSupplier.get();
            // recordSupplier.get may take time, so cancellation is checked again before any
            // writing starts.
            if (cancelRequested() || progress.isAborted()) {
                throw new CancellationException("The save was cancelled before its input arrived");
            }
            if (recordSupplier instanceof RevisionSupplier revisionSupplier) {
                resultStamp = revisionSupplier.revision();
            }
            SaveHandle handle = writer.save(source, resultStamp, format, localization, listener);
            this.activeSave = handle;
            // A cancel that came after the save started but before activeSave was set went to the
            // format instead; this check cancels the handle itself for that case.
            if (cancelRequested() || progress.isAborted()) {
                handle.cancel();
            }
            outcome = handle.await();
        } catch (final InterruptedException e) {
            // Restores the interrupt flag cleared by catching the exception, so code later on this
            // thread can still see the interrupt.
            Thread.currentThread().interrupt();
            outcome = SaveOutcome.cancelled;
        } catch (final CancellationException e) {
            outcome = SaveOutcome.cancelled;
        } catch (final CaptureFailedException e) {
            this.application.log.warn("The explicit save could not capture the games: they kept changing, or the collection or window changed");
            // Marks the result as terminated: the games could not be captured, which differs from
            // a write error, and no failure dialog is shown.
            terminated = true;
            outcome = SaveOutcome.failed;
        } catch (final RuntimeException e) {
            // Uses the path of the record given to the constructor, not of the supplied source, to
            // name the file in the reported problem.
            Path path = record.path();
            FileProblem problem = new FileProblem(path, null, e, "Unable to save game library");
            SaveFailureMessages.showFailureDialog(this.application, problem);
            failures.add(problem);
            outcome = SaveOutcome.failed;
        } finally {
            activeSave = null;
        }
        // A failed save that was also cancelled reports cancelled. For example, a write error
        // after the user aborted ends as cancelled, while a committed save stays committed.
        if (outcome != SaveOutcome.committed && (cancelRequested() || progress.isAborted())) {
            outcome = SaveOutcome.cancelled;
        }
        return new SaveResult(outcome, warnings, failures, resultStamp, terminated);
    }

}
