package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.state.CommandListener;

import java.util.concurrent.CompletionStage;

/**
 * A copy to the clipboard from the edit menu. A failed write shows the clipboard warning; a written copy is announced
 * to the menu commands.
 */
abstract class ClipboardCopyCommand extends BaseCommand {
    /** Disables the command while the session has suspended commands. */
    private final CommandListener gate;
    private final String failedMessage;

    ClipboardCopyCommand(BoardGameApplication application, String failedMessage) {
        super(application);
        this.failedMessage = failedMessage;
        gate = new CommandListener(application.session, this);
    }

    /** The menu caption the copy is announced under. */
    abstract String caption();

    /** Starts the clipboard write. */
    abstract CompletionStage<Void> copy();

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
        copy().whenComplete(new CommandCompletionHandler(application, this, caption(), failedMessage));
        return false;
    }
}
