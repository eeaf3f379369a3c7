package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

/**
 * Takes back the game's last move when the session shows it (Undo last move).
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
            // Only the last move of the game, when shown, is taken back.
            application.session.deleteMovesFrom(application.session.getHistoryIndex(), true);
         }
        // True means a move was taken back.
        return checked;
    }
}
