package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.NewFileDialog;
import BoardGames.UserInterface.Dialogs.NewGameSpec;
import BoardGames.UserInterface.commands.state.CommandListener;
import BoardGames.UserInterface.analysis.WarningDialogs;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.nodes.RecordNode;
import BoardGamesCore.GameRecord.nodes.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.PlayMode;
import BoardGamesCore.engine.GameStateProvider;
import BoardGamesCore.engine.session.GameSession;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Creates a new game collection file. The open board is captured when the
 * New File dialog opens and compared with the current board before the chosen
 * file is used and again before the file is written.
 */
public class NewFileAction extends BaseCommand {

    /**
     * Message for a refused New File selection, because the open board
     * changed while the dialog was open.
     */
    static final String NEW_FILE_SELECTION_REFUSED =
            "New-file selection refused because the open board changed while the New File dialog was open";

    /**
     * Message for a refused file creation, because the open board changed
     * before the answer could be committed.
     */
    static final String NEW_FILE_CREATION_REFUSED =
            "New-file creation refused because the open board changed before the answer could be committed";

    private final CommandListener newFileFlow;
    private final GameSession session;

    /**
     * Creates the command
     * 
     * @param application The current application instance
     */
    NewFileAction(BoardGameApplication application) {
        super(application);
        this.newFileFlow = new CommandListener(application.session, this);
        this.session = application.session;
    }

    @Override
    public boolean isEnabled() {
        return newFileFlow.isEnabled();
    }

    @Override
    public String getTooltip() {
        return newFileFlow.getTooltip(application);
    }

    /**
     * Requests the unsaved-change confirmation before the New File dialog
     * opens.
     */
    protected boolean execute(boolean active) {
        // The dialog opens only after the unsaved-change confirmation completes with a positive
        // answer. This method returns at once.
        NewFileDialogListener listener = new NewFileDialogListener(this);
        application.autoSave.showOptions(listener);
        return false;
    }

    /**
     * Executed once the confirmation completed.
     */
    final void openNewFileDialog() {
        // The pin is taken when the dialog opens, so changes made while it is open are detected
        // later. With no open collection, computing the fingerprint throws, and the caller reports
        // the failure.
        BoardSnapshot pin = captureFingerprint();
        NewFileDialog dialog = new NewFileDialog(application);
        FileChosenHandler chosen = new FileChosenHandler(this, pin);
        dialog.open(application.mainWindow(), chosen);
    }

    /**
     * Executed when the New File dialog gives its answer. The selection is
     * checked against the current state before it is used. An existing
     * file asks for confirmation before it is overwritten, and the completion
     * rejects that answer if the context changed while the overwrite message
     * was open.
     */
    final void onFileChosen(NewGameSpec spec, BoardSnapshot pin) {
        // Any difference refuses the selection. The compared values are the engine, collection,
        // record, position, index, revision, lock, mode and collection digest.
        if (!pin.isCurrent(captureFingerprint())) {
            showOvertakenWarning(NEW_FILE_SELECTION_REFUSED);
            return;
        }
        Path target = spec.path();
        // A path whose existence cannot be determined counts as missing here. A new file still
        // goes through createFile, so the pin is checked a second time before writing.
        if (!Files.exists(target)) {
            createFile(spec, pin);
            return;
        }
        // For example, a file named games.pgn produces "[games.pgn] " followed by the localized
        // already-exists text.
        String prefix = "[" + target.getFileName() + "] ";
        String suffix = application.localization
                .ALREADY_EXISTS.value();
        String request = prefix + suffix;
        OverwriteAnswerHandler answerHandler = new OverwriteAnswerHandler(this, spec, pin);
        application.getDialogFacade().ask(request, answerHandler);
    }

    /**
     * Revalidates the pin against the current board and creates the file if
     * it still matches.
     * 
     * @param spec The entered file content
     * @param pin The board the content was entered for
     */
    final void createFile(NewGameSpec spec, BoardSnapshot pin) {
        // The pin is checked again because the overwrite question is asynchronous, and the board
        // can change before it is answered.
        pin.commitIfCurrent(captureFingerprint(), new FileCreateCallback(this, spec),
                new FileAbortCallback(this), NEW_FILE_CREATION_REFUSED);
    }

    /**
     * Creates the new collection with the requested number of games and
     * saves it.
     */
    void writeNewFile(NewGameSpec spec) {
        File file = spec.path().toFile();
        GameRecord collection = new GameRecord(file);
        collection.setTitle(spec.title());
        long num = spec.gameCount();
        String event = spec.eventName();
        // A count of zero or less saves a collection without games.
        for (long i = 0; i < num; i++) {
            GameType gameType = session.nextGameType();
            RecordSummary record = session.records.createSummary(gameType, event);
            record.setColour(Colour.WHITE);
            collection.addNode((RecordNode) record);
        }
        session.save(collection);
        session.flush();
        application.menus.refreshFor(this);
    }

    void showOvertakenWarning(String requirement) {
        String title = application.localization
                .FILE_NEW.value();
        String message = application.localization
                .WARNING_NEW_FILE_OVERTAKEN.value();
        WarningDialogs.showWarning(application, requirement, title, message);
    }

    /**
     * Every value the comparison relies on is read here. A value left out of the snapshot is never
     * compared.
     */
    private BoardSnapshot captureFingerprint() {
        GameStateProvider engine = session.getEngineHandle();
        GameRecord collection = session.getCollection();
        RecordSummary record = session.getCurrentRecord();
        String fen = session.getPosition().toFen(true);
        int index = session.getIndex();
        long revision = session.getRevision();
        boolean locked = session.isLocked();
        PlayMode mode = application.settings
                .MODE.getValue();
        CollectionFingerprint fingerprint = CollectionFingerprint.compute(collection);
        return new BoardSnapshot(engine, collection, record, mode, fen,
                index, revision, locked, fingerprint);
    }

}
