package BoardGames.UserInterface.analysis;

/**
 * Runs one round of the auto-save through {@link AutoSaveTask#performSave}.
 */
final class AutoSaveRunner implements Runnable {

    /**
     * Posted by AutoSaveTask.run so the save does not run on the timer thread.
     */
    final AutoSaveTask autoSave;

    AutoSaveRunner(AutoSaveTask autoSave) {
        this.autoSave = autoSave;
    }
    @Override
    public void run() {
        autoSave.performSave();
    }

}
