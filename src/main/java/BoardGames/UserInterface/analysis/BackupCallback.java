/*
 * Copies the main save file to its dated backup path when run. If the copy throws an I/O or
 * runtime failure, the error is reported at once and a follow-up message about the failed backup
 * is posted.
 */
package BoardGames.UserInterface.analysis;

import java.io.IOException;
import java.nio.file.Path;

final class BackupCallback implements VoidAction {

    final AutoSaveTask autoSave;
    private final Path main_save_file;
    private final Path backup_file;

    BackupCallback(AutoSaveTask autoSave, Path mainSaveFile, Path bkpFile) {
        this.autoSave = autoSave;
        main_save_file = mainSaveFile;
        backup_file = bkpFile;
    }

    @Override

    public void run() {

        try {
            AutoSaveTask.copyBackup(main_save_file, backup_file);
        } catch (IOException | RuntimeException failure) {
            BoardGames.UserInterface.Dialogs.DialogMessages.reportError(
                    autoSave.application,
                    "The dated backup copy of the saved games could not be written",
                    failure
            );
            // The describing message is built and shown in a separate scheduled step, after the
            // error report above has already been made.
            autoSave.scheduler.post(
                    new BackupFailureReport(autoSave, main_save_file, backup_file));
        }

    }

}
