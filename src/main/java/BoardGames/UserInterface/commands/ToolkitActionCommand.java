/*
 * Command that runs the session's toolkit action. Its enabled state and tooltip are both taken
 * from a CommandListener built from the session and this command. perform ignores firstRun and
 * always returns true.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.state.CommandListener;

public class ToolkitActionCommand extends BaseCommand {
    CommandListener availability;

    ToolkitActionCommand(BoardGameApplication gameboard) {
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
        application.session.runToolkitAction();

        return true;
    }
}
