package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.ArrayList;

/** Pauses or resumes the engine and tracks the pause state across mode changes. */
public class ModeTracker extends BaseCommand implements BoardGamesCore.Engine.EngineListener, BoardGamesCore.game.PauseListener, CommonLibrary.Properties.PropertyListener{
    /** Session whose engine is paused and resumed. */
    BoardGamesCore.game.session.GameSession session;
    /** Whether the engine is currently not paused. */
    private boolean enabled = true;
    /** Listeners notified when the enabled state changes. */
    private final ArrayList<EnabledListener> listeners = new ArrayList<>();
    /** Mode seen at the last mode change. */
    private BoardGamesCore.PlayMode lastMode;
    /**
     * Registers pause, engine, and mode listeners.
     *
     * @param application application in which this command is executed
     */
    ModeTracker(BoardGameApplication application) {
        super(application);
        // Seeds the last mode so the first mode change can tell whether analysis was left.
        this.lastMode = application.settings.MODE.getValue();
        session = application.session;
        // The casts pick an addListener overload; this class implements both listener types, so an
        // uncast call would be ambiguous.
        session.engineStatus().addListener((BoardGamesCore.game.PauseListener) this);
        session.engineStatus().addListener((BoardGamesCore.Engine.EngineListener) this);
        application.settings.MODE.addListener(this);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean execute(boolean async) {
        // While paused, the command resumes the engine.
        if (!enabled) {
            // While paused, execute only resumes and returns false; the mode is not consulted.
            session.resumeEngine();
        } 
        else {
            BoardGamesCore.PlayMode mode = application.settings.MODE.getValue();
            if (mode == BoardGamesCore.PlayMode.PLAY) {
                // In play mode the engine is stopped first and restarted only when the computer is
                // to move.
                session.stopEngine();
                BoardGamesCore.GameRecord.Position.Side side = session.currentPosition().sideToMove();
                String yourTurn = application.localization.YOUR_TURN.text();
                // The human is to move: show the prompt instead of starting the engine.
                if(application.session.humanSide() == side){
                application.showMessage(yourTurn);
                // The engine stays stopped, so false is returned.
                return false;
                }
                session.startEngine();
                return true;
            }
            if (mode == BoardGamesCore.PlayMode.ANALYSIS) {
                // Analysis is set up before the engine starts.
                session.startAnalysis();
                session.startEngine();
                return true;
            }
            if (mode == BoardGamesCore.PlayMode.ORGANIZE) {
                // Organize mode disables the analysis command before starting the engine.
                application.menus.analysisModeCommand.disable();
                session.startEngine();
                return true;
            }
        }
        // Reached for any other mode; nothing is started.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void onEngineMessage(String message) {
        // Only in analysis mode does an engine message count as a pause.
        if (application.settings.MODE.getValue() == BoardGamesCore.PlayMode.ANALYSIS) {
           setEnabled(false);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onEngineMove(BoardGamesCore.Engine.search.EngineMove bestMove){}

    /** {@inheritDoc} */
    @Override
    public void onEngineMoveDone(BoardGamesCore.Engine.search.EngineMove bestMove){
        if (application.settings.MODE.getValue() == BoardGamesCore.PlayMode.ANALYSIS) {
            // In analysis mode a finished move ends the pause.
            setEnabled(true);
         }
    }

    /** {@inheritDoc} */
    @Override
    public void onAnalysisStarted(){
         if (application.settings.MODE.getValue() == BoardGamesCore.PlayMode.ANALYSIS) {
            setEnabled(true);
         }
    }
    /** {@inheritDoc} */
    @Override
    public void onPause(){
       setEnabled(false);
    }
    /** {@inheritDoc} */
    @Override
    public void onResume(){
       setEnabled(true);
    }
    /**
     * Updates the enabled state and notifies listeners.
     *
     * @param enabled new pause state
     */
    private void setEnabled(boolean enabled){
         // Notifies listeners only on state changes.
        if(enabled != this.enabled){
            this.enabled = enabled;
            for(EnabledListener listener: listeners){
                listener.onEnabledChanged(enabled);
            }
        }
    }
    /** Whether the engine plays or analyses now, so that the Game menu offers to stop it. */
    public boolean isEngineActive() {
        return application.session.isActive();
    }

    /**
     * Adds an enabled-state listener.
     *
     * @param listener listener to notify
     */
    public void addListener(EnabledListener listener){
        // Duplicates are not checked; a listener added twice is notified twice.
        listeners.add(listener);
    }

    public void removeListener(EnabledListener listener){
        listeners.remove(listener);
    }

    /** {@inheritDoc} */
    @Override
    public void onPropertyChanged(CommonLibrary.Properties.Property change){
        BoardGamesCore.PlayMode newMode = application.settings.MODE.getValue();
        // Leaving analysis for any mode except play forces the enabled state; analysis to play
        // keeps the current state.
        if (lastMode == BoardGamesCore.PlayMode.ANALYSIS && newMode != BoardGamesCore.PlayMode.ANALYSIS && newMode != BoardGamesCore.PlayMode.PLAY) {
           setEnabled(true);
         }
        // Updated on every notification, so the next change compares against the latest mode.
        lastMode = newMode;
    }

}
