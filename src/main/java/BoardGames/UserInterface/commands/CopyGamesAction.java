package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.concurrent.CompletionStage;

/** Copies the current game to the clipboard as a full record, text and markup. */
public class CopyGamesAction extends ClipboardCopyCommand {
    static final String COPY_FAILED_MESSAGE = "Unable to copy the game to the Toolkit clipboard";

    CopyGamesAction(BoardGameApplication application) {
        super(application, COPY_FAILED_MESSAGE);
    }

    @Override
    String caption() {
        return application.localization.EDIT_COPY_GAME.text();
    }

    @Override
    CompletionStage<Void> copy() {
        return application.clipboard.copyGameRecord(false);
    }
}
