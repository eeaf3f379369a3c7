/*
 * Finishes one auto-save on the scheduler. It records the captured version as saved only for a
 * committed outcome, then always clears the running flag, which lets the next timer run start a
 * save.
 */
package BoardGames.UserInterface.analysis;

final class SaveCompletion implements Runnable {

    private final long version;
    private final SaveOutcome outcome;
    final AutoSaveTask autoSave;

    SaveCompletion(AutoSaveTask autoSave, long version, SaveOutcome outcome) {
        this.autoSave = autoSave;
        this.version = version;
        this.outcome = outcome;
    }

    @Override
    public void run() {

        // Only a committed save marks this version as saved.
        if (outcome == SaveOutcome.committed) {
            autoSave.application.session.markSaved(version);
            autoSave.application.onlinePlay.autosaved();
        }

        autoSave.running.set(false);

    }

}
