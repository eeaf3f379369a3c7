/*
 * Opens the welcome dialog on the main window and waits for the user's mode choice through a
 * callback. A chosen mode is first stored on the mode command. That command is then asked to
 * switch mode and afterwards run an ActivateModeTask, and finally this command is marked pending.
 * activateMode runs the stored command that matches PLAY, ANALYSIS or ORGANIZE.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.WelcomeDialog;

/**
 * Opens the mode chooser and runs the command for the chosen mode.
 */
public class ModeSelectCommand extends ApplicationFramework.UserInterface.Commands.Command<BoardGameApplication>{
    ModeCommand engine;
    NewGameAction playCommand;
    OpenFileAction analysisCommand;
    NewFileAction organizeCommand;
    public ModeSelectCommand(BoardGameApplication application, ModeCommand engine, NewGameAction playCommand, OpenFileAction analysisCommand, NewFileAction organizeCommand){
        super(application);
        this.engine = engine;
        this.playCommand = playCommand;
        this.analysisCommand = analysisCommand;
        this.organizeCommand = organizeCommand;
    }
    @Override
    protected boolean execute(boolean  asynchronous){
        ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow window = application.mainWindow();
        WelcomeDialog dialog = new WelcomeDialog(application);
         // The choice arrives later through onModeChosen, and execute itself always returns false.
         dialog.open(window, this::onModeChosen);
        return false;
    }
    
     /**
     * Applies the chosen mode and runs its command through an activation task.
     *
     * @param chosenMode mode selected by the user, or null to cancel
     */
    private void onModeChosen(BoardGamesCore.PlayMode chosenMode){
        // Returning here, before setChoice, leaves the mode command untouched when the dialog is
        // cancelled.
        if(chosenMode == null){
            return;
        }
        try {
            engine.setChoice(chosenMode);
            ActivateModeTask activation = new ActivateModeTask(this, chosenMode);
            engine.switchModeThen(activation);
        } 
        catch (RuntimeException exception) {
            // On failure the error is reported and the command is not marked pending.
            BoardActions.reportCommandFailure(application, this, exception);
            return;
        }
         // This line is reached only when setChoice and switchModeThen both returned normally.
         application.menus.setPending(this);
     }
    final void
     activateMode(BoardGamesCore.PlayMode mode){
        
         // These are separate checks rather than a switch, so any other mode, or null, runs no
         // command.
         if (mode == BoardGamesCore.PlayMode.PLAY) {
             BoardActions.runCommand(application, playCommand);
         }
         if (mode == BoardGamesCore.PlayMode.ANALYSIS) {
             BoardActions.runCommand(application, analysisCommand);
         }
         if (mode == BoardGamesCore.PlayMode.ORGANIZE) {
             BoardActions.runCommand(application, organizeCommand);
         }
     }


}
