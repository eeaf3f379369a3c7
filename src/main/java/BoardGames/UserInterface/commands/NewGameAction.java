/*
 * Command that starts a new game, disabled in puzzle mode and re-evaluated on each MODE change.
 * Execute first checks that the game type has an opening, then asks the autosave prompt. A saved
 * answer leads through NewGameConfirmation to resignGame. That step either runs the abandon sink
 * at once or asks the user to confirm a resignation through ResignChoice. The sink opens the
 * new-game dialog. startFromOpening and startGame then set up the session, create a fresh record
 * and bring the colour in line with the settings.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.Tabs.SideTab;
import BoardGames.UserInterface.Dialogs.MessageAnswer;
import BoardGames.UserInterface.Dialogs.NewGameDialog;
import BoardGames.UserInterface.analysis.SaveConfirmationSink;
import BoardGames.UserInterface.analysis.WarningDialogs;
import BoardGames.UserInterface.commands.state.CommandListener;

import BoardGamesCore.Engine.levels.Strength;
import BoardGamesCore.GameMode;
import BoardGamesCore.GameRecord.PlayerColour;
import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;
import BoardGamesCore.LabelStyle;
import BoardGamesCore.OpeningBook.Opening;
import BoardGamesCore.StartPosition;
import BoardGamesCore.game.GameState;
import BoardGamesCore.game.session.GameSession;

import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;

import java.util.List;
import java.util.Objects;

public class NewGameAction extends BaseCommand implements PropertyListener {
    static final String NO_OPENING_MESSAGE =
            "New Game refused: the game type defines no opening to start a game from";

    /**
     * Hides the inherited application field with the concrete type; code here and in the helper
     * classes reads this one.
     */
    BoardGameApplication application;
    GameSession session;
    private final CommandListener stateHelper;

    NewGameAction(BoardGameApplication app) {
        super(app);
        application = app;
        session = application.session;
        stateHelper = new CommandListener(session, this);
        // Registered so that onModeChanged can recompute enablement whenever the mode changes.
        application.settings.MODE.addListener(this);
    }

    @Override
    public boolean isEnabled() {
        // Puzzle mode disables the command whatever the helper says.
        return application.settings.MODE.getValue() != GameMode.PUZZLE &&
                stateHelper.isEnabled();
    }

    @Override
    public String getTooltip() {
        // Same puzzle test as isEnabled, so a disabled command explains itself.
        if (application.settings.MODE.getValue() == GameMode.PUZZLE)
            return DisabledReasons.getPuzzleModeMessage(application);
        return stateHelper.getTooltip(application);
    }

    @Override
    public void onModeChanged(Property source) {
        updateEnabled(isEnabled());
    }

    @Override
    protected boolean execute(boolean alreadyChecked) {
        String caption = application.localization.NEW_GAME.getString();
        // Checked before the save prompt, so no autosave question appears when there is no opening
        // to start from.
        if (!NewGameDialog.hasOpenings(application.gameType)) {
            String message = application.localization.WARNING_NEW_GAME_NO_OPENING.getString();
            WarningDialogs.showWarning(
                    application,
                    NO_OPENING_MESSAGE, caption, message);
            return false;
        }

        // The chain runs: autosave answer, then NewGameConfirmation, then resignGame, then
        // ShowNewGameDialog. This command is both owner and invoking command.
        AbandonSink onAbandon = new ShowNewGameDialog(this);
        SaveConfirmationSink afterAnswer =
                new NewGameConfirmation(this, this, caption, onAbandon);
        application.autoSave.showOptions(afterAnswer);
        return false;
    }

    private void resetAndStart(StartPosition start) {
        session.setOpening(null);
        session.setStrength(null);
        BoardGames.UserInterface.Dialogs.DialogManager.closeAll();
        startGame(start);
        application.menuCommands.track(this);
    }

    public void resignGame(BaseCommand invoking, AbandonSink sink) {
        BaseCommand invokingCommand = Objects.requireNonNull(invoking, "invoking command");
        AbandonSink onAbandon = Objects.requireNonNull(sink, "abandon sink");
        // When no resignation is due, the sink runs at once and no question is asked.
        if (!canResign()) {
            onAbandon.onAbandon();
            return;
        }

        // Taken before the question, so that ResignChoice can tell whether the game changed while
        // the dialog was open.
        GameSnapshot selection = captureState();
        MessageAnswer onYes = new ResignChoice(
                this,
                selection,
                invokingCommand,
                onAbandon);
        String message = application.localization.MESSAGE.getString();
        // The question is the resign text followed by " ?".
        String description = application.localization.RESIGN_GAME.getString() + " ?";
        application.getDialogFacade().confirm(description, message, onYes);
    }

    /**
     * True only in PLAY mode, with the player colour still NONE and moves played (the session
     * not at its start).
     */
    boolean canResign() {
        GameMode mode = application.settings.MODE.getValue();
        boolean undecided = session.getPlayerColour().equals(PlayerColour.NONE);
        // atStart is true only when the colour is NONE and the session has left its start; for
        // example PLAY mode, colour NONE and one move played gives true.
        boolean atStart = undecided && !session.isAtStart();
        return mode == GameMode.PLAY && atStart;
    }

    final GameSnapshot captureState() {
        // The seven values a later snapshot is checked against: state, summary, mode, description,
        // ply, position key and colour.
        GameState state = session.getState();
        RecordSummary record = session.getRecordSummary();
        GameMode mode = application.settings.MODE.getValue();
        String player = session.getDescription();
        int turn = session.getPly();
        long hash = session.getPositionKey();
        PlayerColour colour = session.getPlayerColour();
        return new GameSnapshot(state, record, mode, player, turn, hash, colour);
    }

    public void startFromOpening(Opening opening, Strength strength) {
        session.setOpening(opening);
        session.setStrength(strength);
        BoardGames.UserInterface.Dialogs.DialogManager.closeAll();
        Class<?> gameClass = application.gameType.getOpeningClass(LabelStyle.GAYP);
        List<StartPosition> starts = StartPosition.findAll(LabelStyle.GAYP, true, gameClass);
        // getFirst throws NoSuchElementException when no start position is found for the opening
        // class.
        StartPosition start = starts.getFirst();
        startGame(start);
        // As on a switch to play mode: the computer opens the game (a legend's too, after a Stop)
        // when the user has the side that does not move first.
        if (session.isComputerToMove()) {
            session.startEngine();
        }
    }

    private void startGame(StartPosition start) {
        // The secondary actions row is set in every mode except ONLINE.
        if (application.settings.MODE.getValue() != GameMode.ONLINE) {
            String title = application.localization.NEW_GAME.getString();
            SecondaryActionsRow row = new SecondaryActionsRow(application, title);
            session.setSecondaryRow(row);
        }
        // PLAY mode also switches the side panel to the LEADING tab.
        if (application.settings.MODE.getValue() == GameMode.PLAY)
            application.selectTab(SideTab.LEADING);
        // The new record takes its event and site from the start position before it is installed
        // in the session.
        RecordSummary gameRecord = session.createRecord();
        gameRecord.setEvent(start.getEvent());
        gameRecord.setSite(start.getSite());
        session.setRecord(gameRecord);
        refreshStatus();
    }

    private void refreshStatus() {
        boolean committed = session.getTree().isModified();
        boolean flipped = application.session.getOptions().isRequested();
        GameMode mode = application.settings.MODE.getValue();
        // Example: tree modified true and options requested false is out of sync, so
        // syncWithSettings runs; in ORGANIZE mode it never runs.
        boolean colourSynced = committed == flipped || mode == GameMode.ORGANIZE;
        if (!colourSynced)
            session.syncWithSettings();
    }

}
