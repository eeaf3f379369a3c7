/*
 * Command that runs the application's alternate action each time it is performed, ignores firstRun
 * and always returns true.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

public class ApplicationRActionCommand extends BaseCommand {

    public ApplicationRActionCommand(BoardGameApplication gameboard) {
        super(gameboard);
    }

    protected boolean perform(boolean firstRun) {
        application.runAlternateAction();

        return true;
    }
}
