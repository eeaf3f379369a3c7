package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.state.CommandListener;

/**
 * Copies the moves of the current game to the clipboard as plain move text. A failed write shows the clipboard warning; a written copy is announced
 * to the menu commands.
 */
public class CopyMovesAction extends BaseCommand {
    static final String COPY_FAILED_MESSAGE = "Unable to copy the moves to the Toolkit clipboard";
    /** Disables the command while the session has suspended commands. */
    private final CommandListener gate;

    CopyMovesAction(BoardGameApplication application) {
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
        String caption = application.localization.EDIT_COPY_MOVES.text();
        application.clipboard.copyGameRecord(true)
                .whenComplete(new CommandCompletionHandler(application, this, caption, COPY_FAILED_MESSAGE));
        return false;
    }
}
