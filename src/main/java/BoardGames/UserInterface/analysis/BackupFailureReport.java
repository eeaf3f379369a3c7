/*
 * Shows the user a message about a failed backup copy, built by SaveFailureMessages from the main
 * save path and the backup path. BackupCallback posts it to the scheduler after a copy fails.
 */
package BoardGames.UserInterface.analysis;

import java.nio.file.Path;

final class BackupFailureReport implements Runnable {

    final AutoSaveTask autoSave;
    private final Path main_save_file;
    private final Path backup_file;

    BackupFailureReport(AutoSaveTask autoSave, Path mainSaveFile, Path bkpFile) {
        this.autoSave = autoSave;
        main_save_file = mainSaveFile;
        backup_file = bkpFile;
    }

    @Override

    public void run() {

        final String message =
                SaveFailureMessages.describeBackupFailure(autoSave.application, main_save_file, backup_file);

        autoSave.application.showMessage(message);

    }

}
