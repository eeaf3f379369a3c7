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
    public static Path backupPath(Path main_save_file, String labels,
            String hyphen_name) {
        return main_save_file.resolveSibling(hyphen_name + labels + ".games");
    }

    @Override
    public void run() {

        // Only one timer run can get past this check. Every path that ends a round must reset
        // running, or auto-save stops for good.
        if (!running.compareAndSet(false, true)) {
            // A previous save is still in flight
            return;
        }

        final var auto_save = new AutoSaveRunner(this);

        // The work runs on the scheduler, not on the timer thread.
        scheduler.post(auto_save);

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
        final var still_current = new SaveStillCurrent(this, collection, version);

        // Once analysis has started, the completion chain releases the guard. Only a synchronous
        // throw from this call releases it here.
        try {
            AnalysisRequests.analyzeWithApplication(
                    collection, application, application.scheduler(), still_current
            ).whenComplete(new AutoSaveAnalysisCompletion(this, version));
        } catch (RuntimeException | Error failure) {
            // The task itself cannot complete: release the guard
            running.set(false);
            throw failure;
        }

    }

    void saveSnapshot(AnalysisResultSet<?> snapshot, long version) {

        final var collection = snapshot.games();
        final Path main_save_file = collection.path();
        final Path backup_file = backupPath(main_save_file,
                collection.label("x"), CommonLibrary.FileHandling.PathUtil.dateStamp()
        );
        final var backup_format = application.getFileFormat();
        final var preferences = application.getLocalization();

        try {
            coordinator.requestSave(new AnalysisResultSet<>(List.of(), collection), version, backup_format,
                    preferences, new SaveReporter(this),
                    new BackupCallback(this, main_save_file, backup_file), new SaveResultListener(this, version));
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
        final var atomic_destination = destination.toAbsolutePath();
        final var directory = atomic_destination.getParent();
        // The path has already been made absolute, so a missing parent can only mean a root path.
        if (directory == null) {
            throw new IOException("The backup destination has no parent: " + destination);
        }
        final var temporary_file = Files.createTempFile(directory, ".boardgames-backup-", ".tmp");
        try {
            Files.copy(source, temporary_file, StandardCopyOption.REPLACE_EXISTING);
            try {
                FileOperations.AtomicFiles.move(temporary_file, atomic_destination,
                        new CopyOption[]{StandardCopyOption.ATOMIC_MOVE,
                                StandardCopyOption.REPLACE_EXISTING}
                );
            } catch (IOException failure) {
                FileOperations.AtomicFiles.move(temporary_file,
                        atomic_destination,
                        new CopyOption[]{StandardCopyOption.REPLACE_EXISTING}
                );
            }
        } finally {
            // Removes the temporary file if it is still there, whether or not the move succeeded.
            Files.deleteIfExists(temporary_file);
        }
    }

}
