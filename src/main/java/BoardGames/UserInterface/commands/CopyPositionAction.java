/*
 * Edit-menu command that copies the board position. The base class runs copy, then reports a
 * failed write with COPY_FAILED_MESSAGE or announces the copy under the caption given here.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.concurrent.CompletionStage;

/** Copies the position shown on the board to the clipboard. */
public class CopyPositionAction extends ClipboardCopyCommand {
    static final String COPY_FAILED_MESSAGE = "Unable to copy the position to the Toolkit clipboard";

    CopyPositionAction(BoardGameApplication application) {
        super(application, COPY_FAILED_MESSAGE);
    }

    @Override
    String caption() {
        return application.localization.EDIT_COPY_POSITION.text();
    }

    @Override
    CompletionStage<Void> copy() {
        // The position is read from the session when the command runs, not when the command is
        // built.
        return application.clipboard.copyPosition(application.session.getCurrentPosition());
    }
}
