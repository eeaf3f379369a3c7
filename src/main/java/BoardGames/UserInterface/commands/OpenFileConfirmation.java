/*
 * One-shot answer to the save prompt before opening a file: a saved answer shows the open dialog,
 * and a runtime failure is reported under the File open heading.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.analysis.SaveConfirmationSink;


final class OpenFileConfirmation implements SaveConfirmationSink {
    private boolean done;
    final OpenFileAction owner;

    OpenFileConfirmation(OpenFileAction owner) {
        this.owner = owner;
    }

    @Override
    public void complete(boolean saved) {
        // Repeated calls are ignored after the first.
        if (done) return;
        done = true;
        try {
            if (saved)
                owner.showOpenDialog();
        } catch (RuntimeException e) {
            String heading = heading();
            BoardActions.reportMessageFailure(
                    owner.application,
                    heading, e);
        }
    }

    @Override
    public String heading() {
        // The heading is read from the localization on each call.
        return owner.application.localization.FILE_OPEN.getString();
    }
}
