/*
 * Supplies the three steps CollectionGuard runs in order: save writes the dialog's analysis
 * settings into the application settings, discard reverts the session, and open runs an
 * EngineRestartTask in the background.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.AnalysisRequest;


final class CollectionActions implements CollectionOperations {
    private final AnalysisRequest dialog;
    final GameAnalysisTask owner;

    CollectionActions(GameAnalysisTask owner, AnalysisRequest dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void save() {
        dialog.applySettings(owner.owner.application.settings);
    }

    @Override
    public void discard() {
        owner.owner.application.session.revert();
    }

    @Override
    public void open() {
        EngineRestartTask task = new EngineRestartTask(owner, dialog);
        owner.owner.application.session.runInBackground(task);
    }
}
