/*
 * Receives the unsaved-change confirmation for a New File request and opens the New File dialog
 * only if the user confirmed.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.analysis.SaveConfirmationSink;


final class NewFileDialogListener implements SaveConfirmationSink {

    final NewFileAction owner;
    private boolean done;

    NewFileDialogListener(NewFileAction owner) {
        this.owner = owner;
    }

    @Override
    public void complete(boolean confirmed) {
        // Only the first completion acts, so repeated calls cannot open the dialog twice.
        if (done) {
            return;
        }
        done = true;
        try {
            if (confirmed) {
                owner.openNewFileDialog();
            }
        } catch (RuntimeException e) {
            // Failures are reported under the New File heading.
            BoardActions.reportMessageFailure(owner.application, heading(), e);
        }
    }

    @Override
    public String heading() {
        return owner.application.localization
                .FILE_NEW.value();
    }

}
