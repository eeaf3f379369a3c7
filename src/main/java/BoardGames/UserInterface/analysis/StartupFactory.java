/*
 * Shows the user a message describing a save failure, built by SaveFailureMessages from the stored
 * FileError. SaveReporter posts it to the scheduler after showing the failure dialog.
 */
package BoardGames.UserInterface.analysis;

final class StartupFactory implements Runnable {

    final AutoSaveTask autoSave;
    private final BoardGamesCore.FileHandling.FileError failure;

    StartupFactory(AutoSaveTask autoSave, BoardGamesCore.FileHandling.FileError error) {
        this.autoSave = autoSave;
        failure = error;
    }

    @Override

    public void run() {

        final String message =
                SaveFailureMessages.describeSaveFailure(autoSave.application,
                        failure
                );

        autoSave.application.showMessage(message);

    }

}
