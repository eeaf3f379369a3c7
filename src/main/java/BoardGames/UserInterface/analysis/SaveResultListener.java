/*
 * Wraps each received outcome in a SaveCompletion tied to the version captured at request time and
 * posts it to the auto-save's scheduler to run.
 */
package BoardGames.UserInterface.analysis;

final class SaveResultListener implements ValueReceiver {

    private final long version;
    final AutoSaveTask autoSave;

    SaveResultListener(AutoSaveTask outer, long version) {
        this.autoSave = outer;
        this.version = version;
    }

    @Override
    public void receive(SaveOutcome outcome) {
        SaveCompletion completion = new SaveCompletion(autoSave, version, outcome);
        autoSave.scheduler.post(completion);
    }

}
