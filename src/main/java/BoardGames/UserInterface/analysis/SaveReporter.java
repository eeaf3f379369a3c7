/*
 * Forwards save events to the auto-save's interface. Messages are posted to the scheduler for
 * display, while a failure shows its dialog immediately and also posts a described failure
 * message.
 */
package BoardGames.UserInterface.analysis;

final class SaveReporter implements BoardGamesCore.Tasks.SaveListener {

    final AutoSaveTask autoSave;

    SaveReporter(AutoSaveTask autoSave) {
        this.autoSave = autoSave;
    }

    @Override
    public void onMessage(String text) {
        autoSave.scheduler.post(
                new StatusMessage(autoSave, text));
    }

    @Override
    public void onFailure(BoardGamesCore.FileHandling.FileError error) {
        SaveFailureMessages.showFailureDialog(autoSave.application, error);
        autoSave.scheduler.post(
                new StartupFactory(autoSave, error));
    }

}
