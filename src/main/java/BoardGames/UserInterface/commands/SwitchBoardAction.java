/*
 * Opens the endgame drill dialog. It is enabled only while the command state is available and the
 * current game type contains the application. The command follows session changes through the
 * change notifier and database selections through a settings property. Its tooltip explains the
 * first reason that applies when it is disabled.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.EndgameDrillDialog;
import BoardGames.UserInterface.commands.state.CommandState;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.context.GameContext;
import BoardGamesCore.engine.ChangeListener;
import BoardGamesCore.engine.session.ChangeNotifier;

import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;

/**
 * Opens the endgame drill dialog. Enabled only while the current game type
 * accepts the application; also follows changes of the database selection.
 */
public class SwitchBoardAction extends BaseCommand implements ChangeListener, PropertyListener {

    private final CommandState state;

    public SwitchBoardAction(BoardGameApplication application) {
        super(application);
        ChangeNotifier notifier = application.session.changeNotifier();
        // The state exists before either listener is registered, so early callbacks find it set.
        state = new CommandState(application, this, notifier.hasChanges());
        notifier.addListener(this);
        application.settings.DATABASE_SELECTION.addListener(this);
    }

    @Override
    public boolean isEnabled() {
        return state.isAvailable()
                && application.gameType.contains((GameContext) application);
    }

    @Override
    public String getTooltip() {
        final String label = state.getLabel();
        if (!label.isEmpty()) {
            return label;
        }
        final GameType gameType = application.gameType;
        // The same containment test as isEnabled; when it passes, the tooltip is empty.
        if (gameType.contains((GameContext) application)) {
            return ""; // Enabled and no reason to report
        }
        // Without a current database the message says no drills exist; with one it asks the user
        // to choose an endgame database.
        return gameType.currentDatabase() == null ?
                DisabledReasons.getNoEndgameDrillsMessage(application) :
                DisabledReasons.getChooseEndgameDatabaseMessage(application);
    }

    public void activate() {
        state.execute();
    }

    public void refresh() {
        state.enqueue();
    }

    public void onPropertyChanged(Property property) {
        // Unlike refresh, which queues on the state, a property change updates the enabled state
        // directly.
        updateEnabled(); // Used to react to database selections
    }

    protected boolean execute(boolean active) {
        // When tryClaim reports true, no dialog opens.
        if (state.tryClaim()) {
            return false;
        }
        EndgameDrillDialog.create(application).open(
                application.mainWindow(),
                new SwitchBoardCallback(this));
        return false;
    }

}
