/*
 * Command that advances the session one step. Its enabled state and tooltip are both delegated to
 * a CommandListener created from the session and this command. perform ignores firstRun and always
 * returns true.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.state.CommandListener;

public class ToolkitZActionCommand extends BaseCommand {
    CommandListener availability;

    ToolkitZActionCommand(BoardGameApplication gameboard) {
        super(gameboard);

        availability = new CommandListener(gameboard.session, this);
    }

    @Override
    public boolean isEnabled() {
        return availability.isEnabled();
    }

    @Override
    public String getTooltip() {
        return availability.getTooltip(application);
    }

    protected boolean perform(boolean firstRun) {
        application.session.advance();

        return true;
    }
}
