package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

/**
 * Toggles whether the player moves first.
 */
public class PlayerFirstCommand extends BaseCommand implements CommonLibrary.Properties.PropertyListener{
    /** Gate checks whether the command is available. */
    private final BoardGames.UserInterface.commands.state.CommandListener gate;
    /**
     * Creates the gate and listens to the player-first setting.
     *
     * @param application application in which this command is executed
     */
    PlayerFirstCommand(BoardGameApplication application){
          super(application);
          // Availability and tooltip come from the gate built over the session.
          gate = new BoardGames.UserInterface.commands.state.CommandListener(application.session, this);
         application.settings.PLAYER_IS_FIRST.addListener(this);
    }
    @Override
    public boolean isEnabled(){
       return gate.isEnabled();
    }
    @Override
    public String getTooltip(){
        return gate.getTooltip(application);
    }
    /**
     * Reports whether the human player moves second.
     *
     * @return true when the player is not set to lead
     */
    @Override
    public boolean isSelected(){
        // Selected means the player is not first, so the check mark is the inverse of the setting.
        return !(application.settings.PLAYER_IS_FIRST.getValue());
    }
    
    /** {@inheritDoc} */
    @Override
    public void   onPropertyChanged(CommonLibrary.Properties.Property change){
        // Re-reads the setting on every change, so the selection follows toggles made elsewhere.
        setSelected(isSelected());
    }
    /** {@inheritDoc} */
    @Override
     protected boolean execute (boolean  async) {
         // The selection updates through onPropertyChanged, not here.
         application.settings.PLAYER_IS_FIRST.toggle();
         return true;
         }
}
