/*
 * Command that runs the application's main action each time it is performed, ignores firstRun and
 * always returns true.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

public class ApplicationActionCommand extends BaseCommand {

    public ApplicationActionCommand(BoardGameApplication gameboard) {
        super(gameboard);
    }

    protected boolean perform(boolean firstRun) {
        application.runAction();

        return true;
    }
}
