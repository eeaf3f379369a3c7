package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

/**
 * Runs the cleanup when the session reports the flag.
 */
public class CheckCommand extends SettingBoundCommand{
    /**
     * Create a command for the application.
     *
     * @param application application in which this command is executed
     */
     CheckCommand (BoardGameApplication application) {
        super(application);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean execute(boolean  asynchronous){
        boolean checked = application.session.isAtLastMove();
        if(checked){
            // Cleanup runs only when the session is flagged.
            application.session.deleteMovesFrom(application.session.getHistoryIndex(), true);
         }
        // Returns the flag, so true means cleanup ran.
        return checked;
    }
}
