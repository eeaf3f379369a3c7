package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

/** Opens the auto-save library after the save confirmation. */
public class OpenAutoSaveCommand extends BaseCommand{
    /** Gate checks whether the command is available. */
    private final BoardGames.UserInterface.commands.state.CommandListener gate;
    /**
     * @param application application in which this command is executed
     */
    OpenAutoSaveCommand (BoardGameApplication application) {
        super(application);
        gate = new BoardGames.UserInterface.commands.state.CommandListener(application.session, this);
    }
    /** Reports whether gate is enabled. */
    @Override
    public boolean isEnabled () {
        return gate.isEnabled();
    }
    /**
     * Reports gate tooltip.
     */
    @Override
    public String getTooltip () {
        return gate.getTooltip(application);
    }
    /** {@inheritDoc} */
    @Override
    protected boolean execute (boolean async) {
        // A fresh listener per execution, so its answered flag covers only this confirmation.
        AutoSaveDialogListener seed = new AutoSaveDialogListener(this);
        application.autoSave.showOptions(seed);
        // The work happens in the listener after confirmation; execute itself returns false.
        return false;
        }
}
