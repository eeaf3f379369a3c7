package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.repertoire.RepertoireTrainerWindow;

/** Bridges the engine state to action availability. */
public class ToggleCommand extends BaseCommand implements BoardGamesCore.game.EngineStateListener{
    /** Gate deciding availability and tooltip. */
    private final BoardGames.UserInterface.commands.state.CommandState gate;
    /**
     * Create the command linked to the engine state.
     *
     * @param application application in which this command is executed
     */
    public ToggleCommand (BoardGameApplication application) {
        super(application);
        BoardGamesCore.game.session.EngineStatus engine = application.session.engineStatus();
        // The gate starts from whether the engine is running now; later changes arrive through the
        // listener registered below.
        boolean initialReady = engine.isRunning();
        gate = new BoardGames.UserInterface.commands.state.CommandState(application, this, initialReady);
        engine.addListener(this);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEnabled () {
        // Once the gate reports done, the command stays enabled only while the session has
        // content.
        return gate.isAvailable() && (!gate.isDone() || hasContent());
    }

    /** {@inheritDoc} */
     @Override
     public String getTooltip(){
       String label = gate.getLabel();
        // A gate label takes precedence over the startup message.
        if(!label.isEmpty()){
            return label;
         }
        if(gate.isDone() && (!hasContent())){
            return DisabledReasons.getStartupUnfinishedMessage(application);
         }
        // Empty text means no tooltip, as in the base class.
        return "";
     }

    /** {@inheritDoc} */
    @Override
    public void onActivate() {
        gate.execute();
    }

    /** {@inheritDoc} */
    @Override
    public void onDeactivate() {
        gate.enqueue();
    }

    /** {@inheritDoc} */
    @Override
    protected boolean execute(boolean asyncronous){
      // A successful claim ends execution without opening the window.
      if (gate.tryClaim()){
         return false;
      }
      RepertoireTrainerWindow window = new RepertoireTrainerWindow(application);
      // The result of opening the window is the command result.
      return window.open(application.mainWindow());
    }
    /**
     *  Reports whether the session has content
     * @return true when the content item exists
     */
    private boolean hasContent(){
  return application.session.content() != null;
  }
}
