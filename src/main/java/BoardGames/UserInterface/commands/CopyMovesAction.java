package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.concurrent.CompletionStage;

/** Copies the moves of the current game to the clipboard as plain move text. */
public class CopyMovesAction extends ClipboardCopyCommand {
    static final String COPY_FAILED_MESSAGE = "Unable to copy the moves to the Toolkit clipboard";

    CopyMovesAction(BoardGameApplication application) {
        super(application, COPY_FAILED_MESSAGE);
    }

    @Override
    String caption() {
        return application.localization.EDIT_COPY_MOVES.text();
    }

    @Override
    CompletionStage<Void> copy() {
        return application.clipboard.copyGameRecord(true);
    }
}
