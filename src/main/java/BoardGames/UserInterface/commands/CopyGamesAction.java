package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.state.CommandListener;

/**
 * Copies the current game to the clipboard as a full record, text and markup. A failed write shows the clipboard warning; a written copy is announced
 * to the menu commands.
 */
public class CopyGamesAction extends BaseCommand {
    static final String COPY_FAILED_MESSAGE = "Unable to copy the game to the Toolkit clipboard";
    /** Disables the command while the session has suspended commands. */
    private final CommandListener gate;

    CopyGamesAction(BoardGameApplication application) {
        super(application);
        gate = new CommandListener(application.session, this);
    }

    @Override
    public boolean isEnabled() {
        return gate.isEnabled();
    }

    @Override
    public String getTooltip() {
        return gate.getTooltip(application);
    }

    /** Starts the copy; the clipboard write ends later, so this always returns false. */
    @Override
    protected boolean execute(boolean alreadyChecked) {
        String caption = application.localization.EDIT_COPY_GAME.text();
        application.clipboard.copyGameRecord(false)
                .whenComplete(new CommandCompletionHandler(application, this, caption, COPY_FAILED_MESSAGE));
        return false;
    }
}
