package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.ViewPlayersDialog;

/**
 * Command whose availability follows the engine state and that refreshes
 * the language switcher when the language changes.
 */
public final class LanguageCommand extends BaseCommand implements BoardGamesCore.game.EngineStateListener,CommonLibrary.Properties.PropertyListener {
    /** Gate deciding availability and tooltip. */
    private final BoardGames.UserInterface.commands.state.CommandState gate;
    /**
     * Dynamic gate and listener are registered during initialization.
     *
     * @param application application in which this command is executed
     */
    public 
    LanguageCommand(BoardGameApplication application){
         super(application);
         BoardGamesCore.game.session.EngineStatus engine = application.session.engineStatus();
        // The initial state is the engine's readiness, not whether it is running.
        boolean initialReady = engine.isReady();
        gate = new BoardGames.UserInterface.commands.state.CommandState(application, this, initialReady);
        engine.addListener(this);
        // The identity check in onPropertyChanged drops notifications for any other property.
        application.settings.LANGUAGE.addListener(this);
    }
    /** {@inheritDoc} */
    @Override
    public boolean isEnabled(){
        return gate.isAvailable();
    }
    /** {@inheritDoc} */
    @Override
    public String getTooltip(){
        return gate.getLabel();
    }
  /** {@inheritDoc} */
    @Override
    public void onDeactivate(){
        gate.enqueue();
        }
      /** {@inheritDoc} */
    @Override
    public void onBegin(){
     // The switcher is told when engine work begins and ends.
     application.languageSwitcher().begin();

    }
     /** {@inheritDoc} */
    @Override
    public void onEnd(){
        application.languageSwitcher().end();
        // The switcher ends before the gate executes.
        gate.execute();
    }
    /** {@inheritDoc} */
    @Override
    public void onPropertyChanged(CommonLibrary.Properties.Property change){
        // Compares by identity: only the LANGUAGE property object itself triggers a refresh.
        if(change != application.settings.LANGUAGE){
            return;
         }
        application.languageSwitcher().refresh();
    }
    /** {@inheritDoc} */
    @Override
    protected boolean execute(boolean asynchronous){
        if(gate.tryClaim()){
            return false;
        }
        ViewPlayersDialog.open(application);
        // False in both branches; the dialog's outcome is not reported through the return value.
        return false;
    }
}
