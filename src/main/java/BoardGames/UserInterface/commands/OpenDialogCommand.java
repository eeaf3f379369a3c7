package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.TrainingHubWindow;

/**
 * Opens the training hub and runs the command chosen there.
 */
public class OpenDialogCommand extends BaseCommand{

    OpenDialogCommand(BoardGameApplication application){
        super(application);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean execute(boolean asyncronous){
      TrainingHubWindow.create(application)
                .open(application.mainWindow(), this::onCommandChosen);
     // The window answers through the callback; false is returned whatever is chosen.
     return false;
  }

   /**
     * Marks this command as pending and runs the chosen command.
     *
     * @param command selected command, or null when cancelled
     */
     private void  onCommandChosen (ApplicationFramework.UserInterface.Commands.Command<?> command){
        // Set before the null check, so a cancelled choice still marks this command pending.
        application.menus.setPending(this);
        if (command != null) {
            BoardActions.runCommand(application, command);
        }
    }
}
