/*
 * Runs a guess-the-move trainer window. The constructor builds the board, header, game, status and
 * score labels, skip and next buttons and an empty mount for a move chooser, all filled from the
 * initial state. After start, user actions go through requestMove, which passes the current
 * state's sequence number, an action code (2 skip, 3 next, 4 accept a chosen move with its
 * ordinal, 5 cancel) and an ordinal to TrainerActions and renders the returned state in one update
 * batch. A state whose last action is 5 and that lists ambiguous moves gets a chooser built once
 * per sequence; accept and cancel are ignored unless they carry the current sequence. Failures go
 * to failureReport and appear as a status message while the previous state stays in place.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Alignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.FillMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Mount;
import ApplicationFramework.UserInterface.Toolkit.Controls.MountBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Panel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Row;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SizedBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skin;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateSession;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ScrollSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.FocusRequest;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRole;

import BoardGames.UserInterface.Components.ControlStates;
import BoardGames.UserInterface.Components.board.BoardModel;
import BoardGames.UserInterface.Components.board.BoardPanelDriver;
import BoardGames.UserInterface.Components.board.SquareSizedContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Controller für den Guess-the-Move-Trainer.
 * <p>
 * Der Controller verdrahtet Spielbrett, Statuslabels, Buttons und optionale
 * Zugauswahl bei Mehrdeutigkeit.
 */
public final class GuessTheMoveController {

    /**
     * Used both for the board driver and as the key renderWindow asks to focus.
     */
    static final SemanticKey boardKey = SemanticKey.of("guessTheMove.board");
    static final SemanticKey statusKey = SemanticKey.of("guessTheMove.status");
    static final SemanticKey skipKey = SemanticKey.of("guessTheMove.skip");
    static final SemanticKey nextKey = SemanticKey.of("guessTheMove.next");
    static final SemanticKey ambiguityMountKey = SemanticKey.of("guessTheMove.ambiguity.mount");

    private final OpeningView openingView;
    private final TrainerActions trainerActions;
    private final Runnable windowCloser;
    private final Consumer<Throwable> failureReport;
    private final BoardPanelDriver board;
    private final Label headerLabel;
    private final Label gameLabel;
    private final Label statusLabel;
    private final Label scoreLabel;
    private final Button skipButton;
    private final Button nextButton;
    private final Mount ambiguityMount;
    private final Control contentView;
    /**
     * Replaced only after the new state has rendered without an exception, so it always describes
     * what is on screen.
     */
    private TrainerState currentState;
    /**
     * When not empty, shown in the status label instead of the state's own status; replaceState
     * clears it.
     */
    private String errorMessage = "";
    /**
     * Set only by reportStartFailure and not cleared in this class; once set, statusTextFor
     * appends it below the state's status.
     */
    private String pendingMessage = "";
    /**
     * Null when no chooser is shown; otherwise holds the sequence it was built for, its option
     * keys in move order and the choice group.
     */
    private AmbiguitySet ambiguitySet;
    private WindowContent windowContent;
    /**
     * Null until start; requireSession throws while it is null, so every render before start
     * fails.
     */
    private UpdateSession activeSession;
    private boolean started;

    /**
     * Erstellt den Controller mit der kompletten View-Struktur.
     *
     * @param openingView fensterlokale Texte
     * @param trainerActions liefert Folgezustände zu Nutzeraktionen
     * @param board Spielbrettmodell
     * @param windowCloser schließt das Fenster
     * @param failureReport erhält Laufzeitfehler
     */
    public GuessTheMoveController(OpeningView openingView, TrainerActions trainerActions,
            BoardModel board, Runnable windowCloser, Consumer<Throwable> failureReport) {
        this.openingView = Objects.requireNonNull(openingView, "openingView");
        this.trainerActions = Objects.requireNonNull(trainerActions, "trainerActions");
        this.windowCloser = Objects.requireNonNull(windowCloser, "windowCloser");
        this.failureReport = Objects.requireNonNull(failureReport, "failureReport");
        BoardModel boardModel = Objects.requireNonNull(board, "board");
        // The controls are filled from the initial state directly, because renderState needs an
        // update session that only exists after start.
        currentState = openingView.getInitialState();
        BoardMoveHandler listener = new BoardMoveHandler(this);
        this.board = BoardPanelDriver.create(boardKey, boardModel, listener);
        String texts = openingView.getTitle();
        String header = currentState.getHeader();
        String game = currentState.getGame();
        String score = currentState.getScore();
        headerLabel = createHeader(texts, header);
        gameLabel = createLabel("guessTheMove.game", texts, game);
        RichText statusTitle = stateTitle(currentState);
        LabelBuilder statusBuilder = Label.builder(statusKey, texts);
        statusBuilder.text(statusTitle);
        statusLabel = statusBuilder.build();
        scoreLabel = createLabel("guessTheMove.score", texts, score);
        // The action codes 2 and 3 go to ChoiceAction; textFor maps the same codes back to the
        // skip and next texts for failure messages.
        skipButton = createChoiceButton(skipKey, openingView.getSkipText(), 2,
                currentState.isSkipEnabled(), skipTextFor(currentState));
        nextButton = createChoiceButton(nextKey, openingView.getNextText(), 3,
                currentState.isNextEnabled(), nextTextFor(currentState));
        MountBuilder mountBuilder = Mount.builder();
        mountBuilder.key(ambiguityMountKey);
        ambiguityMount = mountBuilder.build();
        // Built last because the layout references every control and the mount created above.
        contentView = buildContent();
    }

    /**
     * @return Wurzel-Control des Trainers
     */
    public Control getContentView() {
        return contentView;
    }

    BoardPanelDriver getBoard() {
        return board;
    }

    Button getSkipButton() {
        return skipButton;
    }

    Button getNextButton() {
        return nextButton;
    }

    Mount getAmbiguityMount() {
        return ambiguityMount;
    }

    Label getStatusLabel() {
        return statusLabel;
    }

    /**
     * Startet den Trainer im übergebenen Fensterinhalt; nur einmal erlaubt.
     *
     * @param content Fensterinhalt
     */
    public void start(WindowContent content) {
        WindowContent contentNotNull = Objects.requireNonNull(content, "content");
        // Null content is rejected before the started check; a second call throws and leaves the
        // first session in place.
        if (started) {
            throw new IllegalStateException(
                    "the Guess the Move trainer has already started");
        }
        this.windowContent = contentNotNull;
        // Only the session is set up and the board focused here; the labels and buttons keep what
        // the constructor gave them until the first replaceState.
        activeSession = windowContent.updateSession();
        started = true;
        board.attach(activeSession);
        renderWindow();
    }

    /**
     * Übernimmt einen neuen Zustand und verwirft die bisherige Fehlermeldung.
     *
     * @param replacement neuer sichtbarer Trainerzustand
     */
    public void replaceState(TrainerState replacement) {
        TrainerState next = Objects.requireNonNull(replacement, "replacement");
        // Rendering comes before the assignments, so if renderState throws, currentState and
        // errorMessage keep their old values, which tryReplaceState relies on.
        renderState(next, "");
        currentState = next;
        errorMessage = "";
    }

    /**
     * Wendet eine Antwort des Trainerlayers an.
     * Laufzeitfehler führen zu einem lokalisierten Fehlertext und werden an den
     * übergebenen Reporter weitergereicht; der bisherige Zustand bleibt
     * erhalten.
     *
     * @param replacement neue Antwort vom Trainerlayer
     */
    public void tryReplaceState(TrainerState replacement) {
        try {
            replaceState(replacement);
        } catch (RuntimeException exception) {
            // The failure text is built with an empty action name, since no user action caused
            // this state change.
            errorMessage = openingView.getFailureTexts().forAction("");
            reportFailureAndRefresh(exception);
        }
    }

    /**
     * Unlike reportFailureAndRefresh, an exception from the re-render here is not caught and
     * reaches the caller of requestMove.
     */
    private void reportFailure(Throwable exception, int action) {
        errorMessage = messageFor(action);
        failureReport.accept(exception);
        renderCurrent(currentState);
    }

    void reportStartFailure(Throwable throwable) {
        // Before start there is no session to render into, so the error is only reported.
        if (activeSession == null) {
            failureReport.accept(throwable);
            return;
        }
        // The message names both the skip and the next action.
        pendingMessage = openingView.getFailureTexts().forActions(
                openingView.getSkipText(),
                openingView.getNextText());
        reportFailureAndRefresh(throwable);
    }

    private void reportFailureAndRefresh(Throwable throwable) {
        failureReport.accept(throwable);
        // Caught separately so the original error is reported even when re-rendering also fails;
        // failureReport then receives both, original first.
        try {
            renderCurrent(currentState);
        } catch (RuntimeException refreshFailure) {
            failureReport.accept(refreshFailure);
        }
    }

    private String messageFor(int action) {
        String text = textFor(action);
        return openingView.getFailureTexts().forAction(text);
    }

    /**
     * Example: action 4 gives the accept text, so messageFor(4) builds the failure text around it;
     * an unknown code gives an empty name.
     */
    private String textFor(int action) {
        if (action == 2) {
            return openingView.getSkipText();
        }
        if (action == 3) {
            return openingView.getNextText();
        } else if (action == 4) {
            return openingView.getAcceptText();
        } else if (action == 5) {
            return openingView.getCancelText();
        }
        return "";
    }

    private Control buildContent() {
        String texts = openingView.getTitle();
        Control boardContent = board.getView();
        int width = board.width();
        int height = board.height();
        // The board box takes the board's width and height as they are at construction time.
        SizedBox boardSizing = SizedBox.builder(boardContent)
                .width(width)
                .height(height)
                .build();
        SemanticKey bandKey = SemanticKey.of("guessTheMove.board.band");
        // The board row sits above the mount for the chooser, so the chooser appears below the
        // board.
        ChatRowControl bandRow = new ChatRowControl(bandKey, texts, boardSizing);
        Panel buttonRow = Panel
                .builder(Row.builder(List.of(skipButton, nextButton))
                        .build())
                .alignment(Alignment.END)
                .fill(FillMode.NONE)
                .build();
        SemanticKey ambiguityBandKey = SemanticKey.of("guessTheMove.ambiguity.band");
        Column ambiguityBand = Column
                .builder(List.of(bandRow, new SquareSizedContainer(
                        ambiguityBandKey, ambiguityMount)))
                .build();
        return Column
                .builder(List.of(headerLabel, gameLabel, statusLabel, scoreLabel,
                        ambiguityBand, buttonRow))
                .build();
    }

    private Button createChoiceButton(SemanticKey key, String text, int action, boolean enabled,
            String statusTip) {
        ChoiceAction executable = new ChoiceAction(this, action);
        ButtonBuilder builder = Button.builder(key, text);
        builder.caption(text);
        builder.onAction(executable);
        // The enabled flag and the tip text are both carried by the status built from them.
        builder.status(ControlStates.createStatus(enabled, statusTip));
        return builder.build();
    }

    /**
     * Example: after next (3) the skip button gets the afterNext phrase and the next button falls
     * back to phraseFor(3), the standard phrase; after skip (2) the roles swap.
     */
    private String skipTextFor(TrainerState state) {
        int action = state.getLastAction();
        if (action == 3) {
            return openingView.getPhrases().afterNext();
        }
        return phraseFor(action);
    }

    private String nextTextFor(TrainerState state) {
        int action = state.getLastAction();
        if (action == 2) {
            return openingView.getPhrases().afterSkip();
        } else {
            return phraseFor(action);
        }
    }

    /**
     * Shared fallback: 5 gives the after-cancel phrase, 4 the after-choice phrase, any other code
     * the standard one.
     */
    private String phraseFor(int action) {
        TrainerTexts phrases = openingView.getPhrases();
        if (action == 5) {
            return phrases.afterCancel();
        } else if (action == 4) {
            return phrases.afterChoice();
        } else {
            return phrases.standard();
        }
    }

    void requestMove(int action, int ordinal) {
        // Button and board events before start are ignored without asking the trainer layer.
        if (!started) {
            return;
        }
        long sequence = currentState.getSequence();
        TrainerState next;
        try {
            next = trainerActions.requestState(sequence, action, ordinal);
        } catch (RuntimeException | LinkageError exception) {
            reportFailure(exception, action);
            return;
        }
        replaceState(next);
    }

    private void renderCurrent(TrainerState state) {
        renderState(state, errorMessage);
    }

    private void renderState(TrainerState state, String errorText) {
        // All label, button and chooser changes go into one batch committed at the end.
        UpdateBatch batch = requireSession().begin();
        headerLabel.setText(batch, plainText(state.getHeader()));
        gameLabel.setText(batch, emphasizedText(state.getGame()));
        statusLabel.setText(batch, statusTextFor(state, errorText));
        scoreLabel.setText(batch, emphasizedText(state.getScore()));
        ControlStates.applyLabelInBatch(batch, skipButton, state.isSkipEnabled(), skipTextFor(state));
        ControlStates.applyLabelInBatch(batch, nextButton, state.isNextEnabled(), nextTextFor(state));
        updateAmbiguity(batch, state);
        batch.commit();
    }

    /**
     * Order of precedence: an error text replaces everything; with no pending message the styled
     * state status is shown; with a pending message and empty status only the bold message is
     * shown; otherwise both, on two lines.
     */
    private RichText statusTextFor(TrainerState state, String errorText) {
        if (!errorText.isEmpty()) {
            return defaultText(errorText);
        }
        String message = pendingMessage;
        if (message.isEmpty()) {
            return stateTitle(state);
        }
        String composition = state.getStatus();
        if (composition.isEmpty()) {
            return defaultText(message);
        }
        // Example: status "Correct" and message "Failed" give "Correct\nFailed"; the status style
        // covers 0 to 7 and bold covers 8 to 14, the +1 skipping the newline.
        RichTextBuilder builder = RichText.builder(composition + '\n' + message);
        int titleEnd = composition.length();
        applyStyle(builder, state.getStatusStyle(), titleEnd);
        builder.style(titleEnd + 1, titleEnd + 1 + message.length(),
                FontWeight.BOLD, TextRole.NORMAL);
        return builder.build();
    }

    private static RichText defaultText(String text) {
        RichTextBuilder builder = RichText.builder(text);
        builder.style(0, text.length(), FontWeight.BOLD, TextRole.NORMAL);
        return builder.build();
    }

    private void updateAmbiguity(UpdateBatch batch, TrainerState state) {
        // The chooser exists only while the last action is 5; any other state clears the mount and
        // forgets ambiguitySet.
        boolean conflict = state.getLastAction() == 5;
        if (!conflict) {
            ambiguitySet = null;
            if (ambiguityMount.hasContent()) {
                ambiguityMount.clear(batch);
            }
            return;
        }
        List<AmbiguousMove> moves = state.getAmbiguousMoves();
        // An empty list leaves the mount and ambiguitySet as they were.
        if (moves.isEmpty()) {
            return;
        }
        long sequence = state.getSequence();
        // Die Auswahl wird pro Zustandssequenz nur einmal aufgebaut.
        if (ambiguitySet != null && ambiguitySet.getSequence() == sequence) {
            return;
        }
        String moveText = openingView.getMoveText();
        int moveCount = moves.size();
        List<ChoiceOption> options = new ArrayList<>(moveCount);
        List<SemanticKey> returnKeys = new ArrayList<>(moveCount);
        for (int index = 0; index < moveCount; index++) {
            AmbiguousMove move = moves.get(index);
            // Keys include sequence and index, so each rebuild gets fresh keys; sequence 7, index
            // 2 gives "guessTheMove.ambiguity.7.2".
            SemanticKey entryKey = SemanticKey.of("guessTheMove.ambiguity."
                    + sequence + '.' + index);
            returnKeys.add(entryKey);
            String label = moveLabel(move, index);
            options.add(new ChoiceOption(entryKey, label, label));
        }
        // The first option starts selected; the list is known to be non-empty here, so getFirst
        // cannot fail.
        ChoiceGroup menu = new ChoiceGroup(
                SemanticKey.of("guessTheMove.ambiguity.group." + sequence),
                moveText, options, returnKeys.getFirst());
        SemanticKey acceptKey = SemanticKey.of("guessTheMove.ambiguity.accept." + sequence);
        String acceptText = openingView.getAcceptText();
        ButtonBuilder acceptBuilder = Button.builder(acceptKey, acceptText);
        acceptBuilder.caption(acceptText);
        // Accept and cancel capture the sequence they were built for so selectAmbiguousMove and
        // cancelAmbiguity can ignore clicks from an older chooser.
        acceptBuilder.onAction(new AcceptAction(this, sequence));
        Button choose = acceptBuilder.build();
        SemanticKey cancelKey = SemanticKey.of("guessTheMove.ambiguity.cancel." + sequence);
        String cancelText = openingView.getCancelText();
        ButtonBuilder cancelBuilder = Button.builder(cancelKey, cancelText);
        cancelBuilder.caption(cancelText);
        cancelBuilder.onAction(new CancelAction(this, sequence));
        Button cancel = cancelBuilder.build();
        Panel buttonRow = Panel
                .builder(Row.builder(List.of(choose, cancel))
                        .build())
                .alignment(Alignment.END)
                .fill(FillMode.NONE)
                .build();
        ScrollPaneBuilder scroller = ScrollPane.builder(
                SemanticKey.of("guessTheMove.ambiguity.scroll." + sequence),
                moveText, menu);
        scroller.fitHeight(true);
        scroller.fitWidth(true);
        scroller.skin(new SkinBinding(ScrollPane.SKIN_TYPE,
                (Skin) ScrollSkin.create()));
        Column ambiguityBand = Column
                .builder(List.of(scroller.build(), buttonRow))
                .build();
        // Keys are in move order, so their indexOf later gives the same ordinal as the position in
        // the state's ambiguous move list.
        List<SemanticKey> returnedKeys = List.copyOf(returnKeys);
        ambiguitySet = new AmbiguitySet(sequence, returnedKeys, menu);
        // An existing chooser from an earlier sequence is swapped out; otherwise the mount is
        // filled for the first time.
        if (ambiguityMount.hasContent()) {
            ambiguityMount.replace(batch, ambiguityBand);
        } else {
            ambiguityMount.show(batch, ambiguityBand);
        }
    }

    private String moveLabel(AmbiguousMove move, int index) {
        String notation = move.getNotation();
        // Blank notation, including whitespace only, falls back to the move text and a one-based
        // number: index 0 gets the move text followed by " 1".
        if (!notation.isBlank()) {
            return notation;
        }
        // Ersatzbeschriftung für eine leere Zugnotation.
        return openingView.getMoveText() + ' ' + (index + 1);
    }

    void selectAmbiguousMove(long sequence) {
        AmbiguitySet current = ambiguitySet;
        // All three must hold: a chooser exists, it was built for this sequence, and that sequence
        // is still the current state's.
        if (current == null || current.getSequence() != sequence
                || sequence != currentState.getSequence()) {
            // Eine veraltete Auswahl bleibt wirkungslos.
            return;
        }
        SemanticKey selected = current.getMenu().getSelectedKey();
        // A selected key not among the chooser's keys gives -1, and the selection is ignored.
        int ordinal = current.getKeys().indexOf(selected);
        if (ordinal < 0) {
            return;
        }
        // Action 4 carries the chosen position in the ambiguous move list as its ordinal.
        requestMove(4, ordinal);
    }

    void cancelAmbiguity(long sequence) {
        if (!isAmbiguityPending() || sequence != currentState.getSequence()) {
            return;
        }
        // Cancel uses action 5 with ordinal 0, since no move is chosen.
        requestMove(5, 0);
    }

    /**
     * Schließt das Trainerfenster.
     */
    public void close() {
        windowCloser.run();
    }

    /**
     * Bricht eine offene Mehrdeutigkeitsauswahl ab; ohne offene Auswahl wird
     * das Fenster geschlossen.
     */
    public void cancelOrClose() {
        // Without a chooser for the current state the window is closed; otherwise only the chooser
        // is cancelled and the window stays open.
        if (!isAmbiguityPending()) {
            windowCloser.run();
            return;
        }
        cancelAmbiguity(currentState.getSequence());
    }

    private boolean isAmbiguityPending() {
        AmbiguitySet current = ambiguitySet;
        if (current == null) {
            return false;
        } else {
            // A chooser built for an older sequence does not count as pending.
            return current.getSequence() == currentState.getSequence();
        }
    }

    private void renderWindow() {
        WindowContent content = Objects.requireNonNull(windowContent, "windowContent");
        // Only asks the window to focus the board view; no text is rendered here.
        attachToContent(content, board.getView());
    }

    static void attachToContent(WindowContent content, Control control) {
        // A null control is skipped without requesting focus.
        if (control == null) {
            return;
        }
        SemanticKey key = control.getKey();
        content.requestFocus(new FocusRequest(key));
    }

    private UpdateSession requireSession() {
        return Objects.requireNonNull(activeSession,
                "the Guess the Move trainer is not started");
    }

    private static RichText stateTitle(TrainerState state) {
        return styledText(state.getStatus(), state.getStatusStyle());
    }

    static RichText styledText(String text, int style) {
        // Empty text is returned unstyled, so no zero-length style range is created.
        if (text.isEmpty()) {
            return RichText.plain(text);
        }
        RichTextBuilder builder = RichText.builder(text);
        applyStyle(builder, style, text.length());
        return builder.build();
    }

    private static void applyStyle(RichTextBuilder builder, int style, int end) {
        // Style 1 gives regular weight with EMPHASIS; 2 gives bold with HIGHLIGHT; any other value
        // gives bold with ACCENT.
        builder.style(0, end,
                style == 1
                        ? FontWeight.REGULAR : FontWeight.BOLD,
                styleFor(style));
    }

    private static TextRole styleFor(int style) {
        if (style == 1) {
            return TextRole.EMPHASIS;
        } else if (style == 2) {
            return TextRole.HIGHLIGHT;
        } else {
            return TextRole.ACCENT;
        }
    }

    private Label createHeader(String openingName, String text) {
        LabelBuilder builder = Label.builder(SemanticKey.of("guessTheMove.header"), openingName);
        builder.text(plainText(text));
        // Only the header gets the GroupHeaderRenderer skin; the other labels use the default.
        builder.skin(new SkinBinding(Label.SKIN_TYPE,
                new GroupHeaderRenderer()));
        return builder.build();
    }

    private static Label createLabel(String key, String openingName,
            String text) {
        LabelBuilder builder = Label.builder(SemanticKey.of(key), openingName);
        builder.text(emphasizedText(text));
        return builder.build();
    }

    private static RichText plainText(String text) {
        return buildText(text, TextRole.NORMAL);
    }

    private static RichText emphasizedText(String text) {
        return buildText(text, TextRole.EMPHASIS);
    }

    private static RichText buildText(String text, TextRole fontRole) {
        // Same empty-text rule as styledText: no style range for an empty string.
        if (text.isEmpty()) {
            return RichText.plain(text);
        } else {
            RichTextBuilder builder = RichText.builder(text);
            builder.style(0, text.length(),
                    FontWeight.REGULAR, fontRole);
            return builder.build();
        }
    }

}
