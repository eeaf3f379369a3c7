package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The periodic auto-save: each run analyses the current collection and hands
 * the result to the {@link GameStore}.
 */
public class AutoSaveTask extends TimerTask {

    final BoardGameApplication application;
    private final GameStore coordinator;
    final BoardGamesCore.Tasks.Scheduler scheduler;

    /**
     * Keeps at most one auto-save in flight.
     */
    final AtomicBoolean running = new AtomicBoolean();

    public AutoSaveTask(BoardGameApplication application, GameStore coordinator) {
        this.application = application;
        this.coordinator = coordinator;
        scheduler = application.scheduler();
    }

    /**
     * Returns the sibling path of the dated backup copy of the given save file.
     */
    public static Path backupPath(Path saveFile, String label,
            String dateStamp) {
        return saveFile.resolveSibling(dateStamp + label + ".games");
    }

    @Override
    public void run() {

        // Only one timer run can get past this check. Every path that ends a round must reset
        // running, or auto-save stops for good.
        if (!running.compareAndSet(false, true)) {
            // A previous save is still in flight
            return;
        }

        final var autoSave = new AutoSaveRunner(this);

        // The work runs on the scheduler, not on the timer thread.
        scheduler.post(autoSave);

    }

    /**
     * Each early exit below releases the guard before it returns.
     */
    final void performSave() {

        final var session = application.session;
        final var collection = session.collection();

        if (!collection.isSaveable() || !session.needsSaving()) {
            // Nothing to save
            running.set(false);
            return;
        }

        // The version is captured before analysis. It is compared afterwards to detect edits, and
        // only this version is marked saved.
        final long version = session.version();

        // Tells the analysis whether the application is still open and the
        // session still holds this collection at this version
        final var stillCurrent = new SaveStillCurrent(this, collection, version);

        // Once analysis has started, the completion chain releases the guard. Only a synchronous
        // throw from this call releases it here.
        try {
            AnalysisRequests.analyzeWithApplication(
                    collection, application, application.scheduler(), stillCurrent
            ).whenComplete(new AutoSaveAnalysisCompletion(this, version));
        } catch (RuntimeException | Error failure) {
            // The task itself cannot complete: release the guard
            running.set(false);
            throw failure;
        }

    }

    void saveSnapshot(AnalysisResultSet<?> snapshot, long version) {

        final var collection = snapshot.games();
        final Path saveFile = collection.path();
        final Path backupFile = backupPath(saveFile,
                collection.label("x"), CommonLibrary.FileHandling.PathUtil.dateStamp()
        );
        final var fileFormat = application.getFileFormat();
        final var localization = application.getLocalization();

        try {
            coordinator.requestSave(new AnalysisResultSet<>(List.of(), collection), version, fileFormat,
                    localization, new SaveReporter(this),
                    new BackupCallback(this, saveFile, backupFile), new SaveResultListener(this, version));
        } catch (RuntimeException declined) {
            running.set(false);
            throw declined;
        }

    }

    /**
     * Copies a file to the destination through a temporary file, moving it
     * atomically where possible.
     */
    public static void copyBackup(Path source, Path destination) throws IOException {
        final var absoluteDestination = destination.toAbsolutePath();
        final var directory = absoluteDestination.getParent();
        // The path has already been made absolute, so a missing parent can only mean a root path.
        if (directory == null) {
            throw new IOException("The backup destination has no parent: " + destination);
        }
        final var temporaryFile = Files.createTempFile(directory, ".boardgames-backup-", ".tmp");
        try {
            Files.copy(source, temporaryFile, StandardCopyOption.REPLACE_EXISTING);
            try {
                FileOperations.AtomicFiles.move(temporaryFile, absoluteDestination,
                        new CopyOption[]{StandardCopyOption.ATOMIC_MOVE,
                                StandardCopyOption.REPLACE_EXISTING}
                );
            } catch (IOException failure) {
                FileOperations.AtomicFiles.move(temporaryFile,
                        absoluteDestination,
                        new CopyOption[]{StandardCopyOption.REPLACE_EXISTING}
                );
            }
        } finally {
            // Removes the temporary file if it is still there, whether or not the move succeeded.
            Files.deleteIfExists(temporaryFile);
        }
    }

}
