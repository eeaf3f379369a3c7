/*
 * Shows one save status text in the application when the scheduler runs it; SaveReporter posts one
 * per message.
 */
package BoardGames.UserInterface.analysis;

final class StatusMessage implements Runnable {

    final AutoSaveTask autoSave;
    private final String message;

    StatusMessage(AutoSaveTask autoSave, String text) {
        this.autoSave = autoSave;
        message = text;
    }

    @Override
    public void run() {
        autoSave.application.showMessage(message);
    }

}
