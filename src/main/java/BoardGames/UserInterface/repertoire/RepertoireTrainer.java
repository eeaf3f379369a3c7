/*
 * Runs an opening-repertoire drill screen. It places a board, status and feedback labels, a side
 * chooser, a due-only toggle, a moves pane, four step buttons, a close button and a mount point
 * for choosing among ambiguous candidates. User input becomes an (action kind, value) pair, which
 * submitAction sends with the current snapshot's identity to the action handler. The handler
 * returns a new BoardEvent snapshot, and render pushes it into every control in one update batch.
 * start must run before any action takes effect, and a failure keeps the previous snapshot and
 * shows a failure message instead.
 */
package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ScrollSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionId;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.Align;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.CellSizing;
import ApplicationFramework.UserInterface.Toolkit.Controls.Choice;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceIntent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.Group;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.MountPoint;
import ApplicationFramework.UserInterface.Toolkit.Controls.Node;
import ApplicationFramework.UserInterface.Toolkit.Controls.Row;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowCell;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.Session;
import ApplicationFramework.UserInterface.Toolkit.Controls.SizedBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skin;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Surface;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.Toggle;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleIntent;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextWeight;

import BoardGames.UserInterface.Components.ControlStates;
import BoardGames.UserInterface.Components.board.BoardModel;
import BoardGames.UserInterface.Components.board.BoardPanelDriver;
import BoardGames.UserInterface.Components.board.SquareSizedContainer;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/** Repertoire drill workspace. */
public final class RepertoireTrainer {
    /**
     * Keys for the fixed controls. The ambiguity chooser builds its own keys at render time with
     * the snapshot identity appended, so each newly built chooser gets fresh keys.
     */
    static final SemanticKey rootKey = SemanticKey.of("repertoireTrainer.root");
    static final SemanticKey boardKey = SemanticKey.of("repertoireTrainer.board");
    static final SemanticKey sideKey = SemanticKey.of("repertoireTrainer.side");
    static final SemanticKey dueOnlyKey = SemanticKey.of("repertoireTrainer.dueOnly");
    static final SemanticKey showAnswerKey = SemanticKey.of("repertoireTrainer.showAnswer");
    static final SemanticKey restartKey = SemanticKey.of("repertoireTrainer.restart");
    static final SemanticKey skipKey = SemanticKey.of("repertoireTrainer.skip");
    static final SemanticKey nextKey = SemanticKey.of("repertoireTrainer.next");
    static final SemanticKey closeKey = SemanticKey.of("repertoireTrainer.close");
    static final SemanticKey feedbackKey = SemanticKey.of("repertoireTrainer.feedback");
    static final SemanticKey ambiguityMountKey = SemanticKey.of("repertoireTrainer.ambiguity.mount");

    /**
     * Side codes. sideKeyFor maps a snapshot's side() to a radio key, onSideSelected maps a key
     * back, and the chosen code is the value of an actionStart submission.
     */
    private static final int sideBoth = 1;
    private static final int sideWhite = 2;
    private static final int sideBlack = 3;
    /**
     * Action kinds passed to the action handler with a value: the side code for start, 1 or 0 for
     * due-only, the candidate index for selecting and 0 for cancelling. messageFor maps each kind
     * to the label used in failure messages.
     */
    private static final int actionStart = 1;
    private static final int actionDueOnly = 2;
    private static final int actionShowAnswer = 3;
    private static final int actionRestart = 4;
    private static final int actionSkip = 5;
    private static final int actionNext = 6;
    private static final int actionSelectAmbiguity = 7;
    private static final int actionCancelAmbiguity = 8;
    /**
     * Feedback style codes read by styledText and styleFor. The failure code 4 is set locally for
     * failure text and falls through to the muted tone. A style of 3 maps to the warning tone.
     */
    private static final int feedbackStyleCorrect = 1;
    private static final int feedbackStyleIncorrect = 2;
    private static final int feedbackStyleFailure = 4;
    /**
     * Bits of the snapshot's enabledActions mask, one per step button. For example, a mask of 5 (1
     * | 4) enables Show answer and Skip and disables Restart and Next.
     */
    private static final int enabledShowAnswer = 1;
    private static final int enabledRestart = 2;
    private static final int enabledSkip = 4;
    private static final int enabledNext = 8;

    private final TrainerViewModel trainerView;
    private final TrainerActionHandler trainerActions;
    /**
     * Run by finish only when no ambiguity chooser is open.
     */
    final Runnable windowCloser;
    /**
     * Receives every error the trainer catches, including a second error from a repaint that fails
     * after a first failure.
     */
    final Consumer<Throwable> failureReport;
    private final BoardPanelDriver boardView;
    /**
     * Text given to ControlStates together with the due-only toggle's enabled state, which follows
     * the snapshot's hasReviews.
     */
    private final String disabledNoReviewsText;
    private final Label statusLabel;
    private final Label feedbackLabel;
    private final SemanticKey bothSideKey;
    private final SemanticKey whiteSideKey;
    private final SemanticKey blackSideKey;
    private final ChoiceGroup sideSelector;
    private final Toggle dueOnlyToggle;
    private final TextPane movesSelector;
    private final Button showAnswerButton;
    private final Button restartButton;
    private final Button skipButton;
    private final Button nextButton;
    private final Button closeButton;
    /**
     * Empty slot under the board. renderAmbiguity mounts the chooser into it, replaces it or
     * unmounts it.
     */
    private final MountPoint ambiguityPanel;
    private final ActionItem closeAction;
    private final ActionItem cancelAction;
    /**
     * Fixed order: the close action first, then the cancel action. cancelBinding binds the same
     * cancel item.
     */
    private final List<ActionItem> dialogActions;
    private final KeyBinding cancelBinding;
    private final Node boardBand;
    private final Node sidebar;
    private final Node rootLayout;
    /**
     * The last snapshot applied. Its identity tags every submission and lets the chooser handlers
     * ignore presses from an older state.
     */
    private BoardEvent currentState;
    /**
     * Failure text shown instead of the snapshot's own feedback. Every successful replaceState
     * clears it, and feedbackText prefers it over errorMessage.
     */
    private String feedbackMessage = "";
    private String errorMessage = "";
    /**
     * Identity, keys and group of the chooser currently mounted, or null when the snapshot has no
     * candidates.
     */
    private AmbiguityState ambiguityState;
    /**
     * Null until start. render reaches it through requireSession, which throws while it is null.
     */
    private Session session;
    private boolean started;

    /** Creates a trainer over a view model, a board, and local window services. */
    public RepertoireTrainer(
            final TrainerViewModel trainerView,
            final BoardGameLocalization localization,
            final TrainerActionHandler trainerActions,
            final BoardModel board,
            final Runnable windowCloser,
            final Consumer<Throwable> failureReport) {
        // Every argument is checked before anything is built, so a null argument fails with a
        // NullPointerException naming it.
        this.trainerView = Objects.requireNonNull(trainerView, "trainerView");
        final var trainerLocalization = Objects.requireNonNull(localization, "localization");
        disabledNoReviewsText =
                trainerLocalization.REPERTOIRE_DISABLED_NO_REVIEWS.text();
        this.trainerActions = Objects.requireNonNull(trainerActions, "trainerActions");
        this.windowCloser = Objects.requireNonNull(windowCloser, "windowCloser");
        this.failureReport = Objects.requireNonNull(failureReport, "failureReport");
        final var requiredBoard = Objects.requireNonNull(board, "board");
        // Controls are seeded straight from this snapshot because render needs the session that
        // only start supplies. This assignment must come before sideKeyFor and createStepButton
        // below, which both read currentState.
        currentState = this.trainerView.snapshot();
        // The board driver takes its key, the model and a selection listener holding this trainer.
        boardView = BoardPanelDriver.create(boardKey, requiredBoard, new BoardSelectionListener(this));

        final var options = this.trainerView.labels();
        final var titleText = trainerLocalization.REPERTOIRE_TRAINER_TITLE.text();
        final var drillTitleText = trainerLocalization.REPERTOIRE_TRAINER_SECTION_DRILL.text();
        final var movesTitleText = trainerLocalization.REPERTOIRE_TRAINER_SECTION_MOVES.text();
        final var bothSidesText = options.bothSidesLabel();
        final var whiteSideText = options.whiteSideLabel();
        final var blackSideText = options.blackSideLabel();
        final var dueOnlyText = options.dueOnlyLabel();
        final var showAnswerText = options.showAnswerLabel();
        final var restartText = options.restartLabel();
        final var skipText = options.skipLabel();
        final var nextText = options.nextLabel();
        final var closeText = trainerLocalization.DIALOG_OK.text();
        final var actionsTitleText = trainerLocalization.REPERTOIRE_TRAINER_SECTION_ACTIONS.text();

        statusLabel = createStatusLabel(
                SemanticKey.of("repertoireTrainer.status"),
                titleText,
                currentState.status());
        final var feedbackText = Label.builder(feedbackKey, titleText);
        feedbackText.text(styledText(currentState.feedback(), currentState.feedbackStyle()));
        feedbackLabel = feedbackText.build();

        // These keys must be assigned before the ChoiceGroup below calls sideKeyFor, which returns
        // these fields.
        bothSideKey = SemanticKey.of("repertoireTrainer.side.both");
        whiteSideKey = SemanticKey.of("repertoireTrainer.side.white");
        blackSideKey = SemanticKey.of("repertoireTrainer.side.black");
        final var sideOptions = List.of(
                new Choice(bothSideKey, bothSidesText, bothSidesText),
                new Choice(whiteSideKey, whiteSideText, whiteSideText),
                new Choice(blackSideKey, blackSideText, blackSideText));
        sideSelector = new ChoiceGroup(
                sideKey,
                drillTitleText,
                sideOptions,
                sideKeyFor(currentState.side()));

        dueOnlyToggle = Toggle
                .builder(dueOnlyKey, TextValue.of(dueOnlyText), currentState.dueOnly())
                .text(dueOnlyText)
                .onToggle(new DueOnlyHandler(this))
                .status(ControlStates.createStatus(currentState.hasReviews(), disabledNoReviewsText))
                .build();
        final var moves = TextPane.builder(
                SemanticKey.of("repertoireTrainer.moves"),
                movesTitleText,
                TextValue.of(currentState.moves()));
        // The moves pane is drawn with RepertoireSkin through a skin binding on the TextPane skin
        // slot.
        moves.skin(new SkinBinding(TextPane.SKIN, new RepertoireSkin()));
        movesSelector = moves.build();

        // Each step button's StepHandler carries its action code, and its enabled bit is checked
        // against the initial snapshot's mask.
        showAnswerButton = createStepButton(showAnswerKey, showAnswerText, actionShowAnswer, enabledShowAnswer);
        restartButton = createStepButton(restartKey, restartText, actionRestart, enabledRestart);
        skipButton = createStepButton(skipKey, skipText, actionSkip, enabledSkip);
        nextButton = createStepButton(nextKey, nextText, actionNext, enabledNext);

        // Close and cancel are action items, so the close button, the dialog action list and the
        // cancel key binding all share the same two actions.
        closeAction = ActionItem.create(new ActionId("repertoireTrainer.close"), new CloseHandler(this));
        cancelAction = ActionItem.create(new ActionId("repertoireTrainer.cancel"), new CancelHandler(this));
        dialogActions = List.of(closeAction, cancelAction);
        cancelBinding = KeyBinding.of(cancelAction);
        closeButton = createActionButton(closeKey, closeText, closeAction);
        final var ambiguity = MountPoint.builder();
        ambiguity.key(ambiguityMountKey);
        ambiguityPanel = ambiguity.build();

        // Built last because these layouts embed the controls created above. createRootLayout also
        // reads boardBand and sidebar, so these three calls must run in this order.
        boardBand = createBoardBand(titleText);
        sidebar = createSidebar(drillTitleText, movesTitleText, actionsTitleText);
        rootLayout = createRootLayout();
    }

    /** Returns the root content. */
    public Node getRootLayout() {
        return rootLayout;
    }

    /** The content the trainer's window shows: the root layout. */
    public Node getContent() {
        return getRootLayout();
    }

    /** Returns the close action followed by the cancel action. */
    public List<ActionItem> getDialogActions() {
        return dialogActions;
    }

    /** Returns the key binding for the cancel action. */
    public KeyBinding getCancelBinding() {
        return cancelBinding;
    }

    BoardPanelDriver getBoardView() {
        return boardView;
    }

    ChoiceGroup getSideSelector() {
        return sideSelector;
    }

    Toggle getDueOnlyToggle() {
        return dueOnlyToggle;
    }

    TextPane getMovesSelector() {
        return movesSelector;
    }

    Label getStatusLabel() {
        return statusLabel;
    }

    Label getFeedbackLabel() {
        return feedbackLabel;
    }

    Button getCloseButton() {
        return closeButton;
    }

    Button getNextButton() {
        return nextButton;
    }

    Node getBoardBand() {
        return boardBand;
    }

    Node getSidebar() {
        return sidebar;
    }

    MountPoint getAmbiguityPanel() {
        return ambiguityPanel;
    }

    /** Attaches the trainer to its host content; may only be called once. */
    public void start(final ContentHost host) {
        final var content = Objects.requireNonNull(host, "content");
        // A second call throws before touching the session. This way the side handler is
        // registered and the board attached only once.
        if (started) {
            throw new IllegalStateException("the repertoire trainer has already started");
        }
        session = content.session();
        started = true;
        // The side selection handler is registered in its own committed batch before the board
        // driver attaches to the session.
        final var batch = session.beginBatch();
        sideSelector.onSelect(batch, new SideSelectionHandler(this));
        batch.commit();
        boardView.attach(session);
    }

    /** Applies a replacement snapshot and repaints. */
    public void replaceState(final BoardEvent replacement) {
        // A null replacement throws before anything changes. The feedback is cleared so an earlier
        // failure text does not linger over the new snapshot. If render then throws, currentState
        // already holds the replacement, and tryReplaceState puts the previous one back.
        currentState = Objects.requireNonNull(replacement, "replacement");
        feedbackMessage = "";
        render(currentState);
    }

    /** Shows a state the drill published: the replacement, or the previous one after a failure. */
    public void showBoardEvent(final BoardEvent event) {
        tryReplaceState(event);
    }

    /** Applies a replacement and restores the previous snapshot after failure. */
    public void tryReplaceState(final BoardEvent replacement) {
        // When applying fails (a null replacement or an exception in render), currentState returns
        // to previousState and the feedback becomes the failure message. reportSafely then reports
        // the error and repaints the previous snapshot, and a failure of that repaint is reported
        // too instead of propagating.
        final var previousState = currentState;
        try {
            replaceState(replacement);
        } catch (final RuntimeException error) {
            currentState = previousState;
            feedbackMessage = trainerView.labels().failureMessage().format("");
            reportSafely(error);
        }
    }

    /**
     * Used when the action handler itself throws, so no snapshot changes. The failure text names
     * the attempted action's label. An exception from this render reaches the caller.
     */
    private void reportFailure(
            final Throwable error,
            final int actionKind,
            final int actionValue) {
        feedbackMessage = localizedMessage(actionKind, actionValue);
        failureReport.accept(error);
        render(currentState);
    }

    private void reportError(final Throwable error) {
        if (session == null) {
            failureReport.accept(error);
            return;
        }
        errorMessage = trainerView.labels().failureMessage().format(new String[0]);
        reportSafely(error);
    }

    /**
     * Reports before repainting, so the error is recorded even when the repaint also fails. A
     * repaint error becomes a second report instead of propagating.
     */
    private void reportSafely(final Throwable error) {
        failureReport.accept(error);
        try {
            render(currentState);
        } catch (final RuntimeException renderError) {
            failureReport.accept(renderError);
        }
    }

    /**
     * The action's label is the argument to the failure message format. For example, a failing
     * Skip formats the message with skipLabel.
     */
    private String localizedMessage(final int actionKind, final int actionValue) {
        final var message = messageFor(actionKind, actionValue);
        return trainerView.labels().failureMessage().format(message);
    }

    /**
     * Only actionStart looks at the value: the white and black codes pick their labels, and any
     * other value, sideBoth included, gives the both-sides label. Other kinds ignore the value,
     * and an unknown kind yields an empty string.
     */
    private String messageFor(final int actionKind, final int actionValue) {
        final var options = trainerView.labels();
        if (actionKind == actionStart) {
            if (actionValue == sideWhite) {
                return options.whiteSideLabel();
            }
            if (actionValue == sideBlack) {
                return options.blackSideLabel();
            }
            return options.bothSidesLabel();
        }
        if (actionKind == actionDueOnly) {
            return options.dueOnlyLabel();
        }
        if (actionKind == actionShowAnswer) {
            return options.showAnswerLabel();
        }
        if (actionKind == actionRestart) {
            return options.restartLabel();
        }
        if (actionKind == actionSkip) {
            return options.skipLabel();
        }
        if (actionKind == actionNext) {
            return options.nextLabel();
        }
        if (actionKind == actionSelectAmbiguity) {
            return options.acceptLabel();
        }
        if (actionKind == actionCancelAmbiguity) {
            return options.cancelLabel();
        }
        return "";
    }

    /**
     * The board band keeps its fixed size while the sidebar fills the remaining width. The root
     * column stacks status, feedback, that row and the close button aligned to the end.
     */
    private Node createRootLayout() {
        final var sideBySide = Row.builder(List.of(
                        new RowCell(boardBand, CellSizing.FIXED, 0),
                        new RowCell(sidebar, CellSizing.FILL, 0)))
                .build();
        final var closeRow = Align
                .builder(ButtonRow.builder(List.of(closeButton)).build())
                .horizontal(HorizontalAlignment.END)
                .vertical(VerticalAlignment.CENTER)
                .build();
        final var root = Surface.builder(Column.builder(List.of(
                        statusLabel,
                        feedbackLabel,
                        sideBySide,
                        closeRow))
                .build());
        root.key(rootKey);
        return root.build();
    }

    /**
     * The board is boxed at the width and height the driver reports at construction time. The
     * chooser slot sits in a SquareSizedContainer below the board's band.
     */
    private Node createBoardBand(final String title) {
        final var board = boardView.node();
        final var boardWidth = boardView.width();
        final var boardHeight = boardView.height();
        final var boardModifier = SizedBox.builder(board)
                .width(boardWidth)
                .height(boardHeight)
                .build();
        final var bandKey = SemanticKey.of("repertoireTrainer.board.band");
        final var band = new ContentBand(
                bandKey,
                title,
                boardModifier,
                false);
        final var ambiguityBandKey = SemanticKey.of("repertoireTrainer.ambiguity.band");
        return Column.builder(List.of(
                        band,
                        new SquareSizedContainer(ambiguityBandKey, ambiguityPanel)))
                .build();
    }

    /**
     * Three titled groups top to bottom: drill settings, moves and step actions. The moves band
     * passes true where the board band passes false.
     */
    private Node createSidebar(
            final String drillTitle,
            final String movesTitle,
            final String actionsTitle) {
        final var drillContent = Column.builder(List.of(
                sideSelector,
                dueOnlyToggle)).build();
        final var drillGroupKey = SemanticKey.of("repertoireTrainer.drill.group");
        final var drillGroup = new Group(
                drillGroupKey,
                drillTitle,
                drillTitle,
                drillContent);
        final var movesBandKey = SemanticKey.of("repertoireTrainer.moves.band");
        final var movesBand = new ContentBand(
                movesBandKey,
                movesTitle,
                movesSelector,
                true);
        final var movesGroupKey = SemanticKey.of("repertoireTrainer.moves.group");
        final var movesGroup = new Group(
                movesGroupKey,
                movesTitle,
                movesTitle,
                movesBand);
        final var actionContent = Column.builder(List.of(
                        showAnswerButton,
                        restartButton,
                        skipButton,
                        nextButton))
                .build();
        final var actionsGroupKey = SemanticKey.of("repertoireTrainer.actions.group");
        final var actionsGroup = new Group(
                actionsGroupKey,
                actionsTitle,
                actionsTitle,
                actionContent);
        return Column.builder(List.of(drillGroup, movesGroup, actionsGroup)).build();
    }

    /**
     * The button starts enabled when its bit is in the initial snapshot's mask, and the snapshot
     * status is the text paired with that state, as render does later.
     */
    private Button createStepButton(
            final SemanticKey key,
            final String text,
            final int action,
            final int requiredFlag) {
        final var handler = new StepHandler(this, action);
        final var button = Button.builder(key, text);
        button.text(text);
        button.onPress(handler);
        button.status(
                ControlStates.createStatus((currentState.enabledActions() & requiredFlag) != 0, currentState.status()));
        return button.build();
    }

    /**
     * Every action is ignored before start. The handler receives the identity of the snapshot the
     * user saw. A RuntimeException or LinkageError from it leaves the state unchanged and goes to
     * reportFailure, while a returned snapshot goes through tryReplaceState, which restores the
     * old one if applying fails.
     */
    final void submitAction(final int action, final int value) {
        if (!started) {
            return;
        }
        final var interactionIdentity = currentState.identity();
        final BoardEvent replacement;
        try {
            replacement = trainerActions.handleAction(interactionIdentity, action, value);
        } catch (final RuntimeException | LinkageError error) {
            reportFailure(error, action, value);
            return;
        }
        tryReplaceState(replacement);
    }

    private void render(final BoardEvent snapshot) {
        // All control updates go into one batch committed at the end. If a step throws (for
        // example, sideKeyFor on an invalid side), the commit is never reached. Before start,
        // requireSession throws here.
        final var batch = requireSession().beginBatch();
        final var status = snapshot.status();
        statusLabel.setText(batch, plainText(status));
        feedbackLabel.setText(batch, feedbackText(snapshot));
        sideSelector.select(batch, sideKeyFor(snapshot.side()));
        dueOnlyToggle.setChecked(batch, snapshot.dueOnly());
        ControlStates.applyLabelInBatch(
                batch,
                dueOnlyToggle,
                snapshot.hasReviews(),
                disabledNoReviewsText);
        movesSelector.setText(batch, TextValue.of(snapshot.moves()));
        // Each step button follows its own bit, with the status text paired. A mask of 8, for
        // example, enables only Next.
        final var enabledFlags = snapshot.enabledActions();
        ControlStates.applyLabelInBatch(
                batch,
                showAnswerButton,
                hasFlag(enabledFlags, enabledShowAnswer),
                status);
        ControlStates.applyLabelInBatch(
                batch,
                restartButton,
                hasFlag(enabledFlags, enabledRestart),
                status);
        ControlStates.applyLabelInBatch(
                batch,
                skipButton,
                hasFlag(enabledFlags, enabledSkip),
                status);
        ControlStates.applyLabelInBatch(
                batch,
                nextButton,
                hasFlag(enabledFlags, enabledNext),
                status);
        renderAmbiguity(batch, snapshot);
        batch.commit();
    }

    /** Mounts a chooser for ambiguous candidates, rebuilt only when the snapshot identity changes. */
    private void renderAmbiguity(final UpdateBatch batch, final BoardEvent snapshot) {
        final var candidates = snapshot.candidates();
        // No candidates: the chooser state is dropped, and the panel is unmounted only if
        // something is mounted.
        if (candidates.isEmpty()) {
            ambiguityState = null;
            if (ambiguityPanel.isMounted()) {
                ambiguityPanel.unmount(batch);
            }
            return;
        }

        final var stateIdentity = snapshot.identity();
        final var current = ambiguityState;
        // When the chooser already belongs to this identity it is left alone. Repaints of the same
        // snapshot (for example, after a failure) therefore keep the user's current selection.
        if (current != null && current.identity() == stateIdentity) {
            return;
        }

        final var options = trainerView.labels();
        final var title = options.ambiguityTitle();
        final var candidateCount = candidates.size();
        final var choiceList = new ArrayList<Choice>(candidateCount);
        final var keyList = new ArrayList<SemanticKey>(candidateCount);
        // Keys embed the identity and position, so identity 42 and index 1 give
        // "repertoireTrainer.ambiguity.42.1". keyList keeps candidate order, so a key's position
        // is the index later submitted.
        for (var index = 0; index < candidateCount; index += 1) {
            final var candidate = candidates.get(index);
            final var choiceKey = SemanticKey.of(
                    "repertoireTrainer.ambiguity." + stateIdentity + "." + index);
            keyList.add(choiceKey);
            final var move = candidate.label();
            choiceList.add(new Choice(choiceKey, move, move));
        }

        final var groupKey = SemanticKey.of(
                "repertoireTrainer.ambiguity.group." + stateIdentity);
        // The first candidate is preselected. The list is non-empty here because the empty case
        // returned above.
        final var group = new ChoiceGroup(
                groupKey,
                title,
                choiceList,
                keyList.getFirst());
        final var acceptKey = SemanticKey.of(
                "repertoireTrainer.ambiguity.accept." + stateIdentity);
        final var acceptText = options.acceptLabel();
        final var acceptBuilder = Button.builder(acceptKey, acceptText);
        acceptBuilder.text(acceptText);
        // Both handlers capture this identity, so selectAmbiguity and cancelAmbiguity can ignore a
        // press once the chooser or the current snapshot has moved on.
        acceptBuilder.onPress(new AcceptAmbiguityHandler(this, stateIdentity));
        final var acceptButton = acceptBuilder.build();
        final var cancelKey = SemanticKey.of(
                "repertoireTrainer.ambiguity.cancel." + stateIdentity);
        final var cancelText = options.cancelLabel();
        final var cancelBuilder = Button.builder(cancelKey, cancelText);
        cancelBuilder.text(cancelText);
        cancelBuilder.onPress(new CancelAmbiguityHandler(this, stateIdentity));
        final var buttons = Align
                .builder(ButtonRow.builder(List.of(
                                acceptButton,
                                cancelBuilder.build()))
                        .build())
                .horizontal(HorizontalAlignment.END)
                .vertical(VerticalAlignment.CENTER)
                .build();

        // The candidate group scrolls vertically inside a pane fitted to its width, with the
        // default ScrollSkin.
        final var selectorScroll = ScrollPane.builder(
                SemanticKey.of("repertoireTrainer.ambiguity.scroll." + stateIdentity),
                title,
                group);
        selectorScroll.scrollsVertically(true);
        selectorScroll.fitWidth(true);
        final var scrollSkin = ScrollSkin.create();
        selectorScroll.skin(
                new SkinBinding(
                        ScrollPane.SKIN,
                        (Skin) scrollSkin));
        final var content = Column.builder(List.of(
                selectorScroll.build(),
                buttons)).build();
        // The key list is copied and stored with the group before mounting, so selectAmbiguity can
        // turn the selected key back into an index.
        final var candidateKeys = List.copyOf(keyList);
        ambiguityState = new AmbiguityState(stateIdentity, candidateKeys, group);

        // An existing chooser for an older identity is replaced in place. Otherwise the new
        // content is mounted.
        if (ambiguityPanel.isMounted()) {
            ambiguityPanel.replace(batch, content);
        } else {
            ambiguityPanel.mount(batch, content);
        }
    }

    void selectAmbiguity(final long stateIdentity) {
        final var ambiguity = ambiguityState;
        // Acts only when both the mounted chooser and the current snapshot carry the pressed
        // identity. A stale press does nothing.
        if (ambiguity == null
                || ambiguity.identity() != stateIdentity
                || stateIdentity != currentState.identity()) {
            return;
        }

        // The selected key becomes its candidate index. Choosing the second candidate submits
        // actionSelectAmbiguity with 1, and a key that is not in the list (indexOf gives -1)
        // submits nothing.
        final var selectedKey = ambiguity.group().selectedKey();
        final var optionIndex = ambiguity.candidateKeys().indexOf(selectedKey);
        if (optionIndex < 0) {
            return;
        }
        submitAction(actionSelectAmbiguity, optionIndex);
    }

    final void finish() {
        // The window closes only when no chooser is open. Otherwise the chooser is cancelled for
        // the current identity, and the window stays open.
        if (ambiguityState == null) {
            windowCloser.run();
            return;
        }
        cancelAmbiguity(currentState.identity());
    }

    void cancelAmbiguity(final long stateIdentity) {
        final var ambiguity = ambiguityState;
        // Same guards as selectAmbiguity. The cancel is submitted with value 0, and the chooser
        // stays mounted until a returned snapshot has no candidates.
        if (ambiguity == null
                || ambiguity.identity() != stateIdentity
                || stateIdentity != currentState.identity()) {
            return;
        }
        submitAction(actionCancelAmbiguity, 0);
    }

    private StyledText feedbackText(final BoardEvent snapshot) {
        // Precedence: feedbackMessage, then errorMessage, then the snapshot's own feedback in its
        // style. Failure text uses style 4, which is bold and muted.
        final var displayedFailure = feedbackMessage.isEmpty() ? errorMessage : feedbackMessage;
        if (displayedFailure.isEmpty()) {
            return styledText(snapshot.feedback(), snapshot.feedbackStyle());
        }
        return styledText(displayedFailure, feedbackStyleFailure);
    }

    void onSideSelected(final ChoiceIntent intent) {
        // Maps the radio key back to a side code. Any other key throws IllegalArgumentException
        // before anything is submitted.
        final var key = Objects.requireNonNull(intent, "intent").key();
        final int side;
        if (key.equals(bothSideKey)) {
            side = sideBoth;
        } else if (key.equals(whiteSideKey)) {
            side = sideWhite;
        } else if (key.equals(blackSideKey)) {
            side = sideBlack;
        } else {
            throw new IllegalArgumentException("the repertoire-trainer selected an unknown side");
        }
        submitAction(actionStart, side);
    }

    void onDueOnlyToggled(final ToggleIntent intent) {
        // A checked toggle submits 1 and an unchecked one submits 0.
        submitAction(actionDueOnly, Objects.requireNonNull(intent, "intent").isChecked() ? 1 : 0);
    }

    private Session requireSession() {
        return Objects.requireNonNull(session, "the repertoire trainer is not started");
    }

    private SemanticKey sideKeyFor(final int side) {
        // Inverse of onSideSelected. An invalid side throws, which inside render aborts the batch;
        // through tryReplaceState the previous snapshot then comes back.
        if (side == sideBoth) {
            return bothSideKey;
        }
        if (side == sideWhite) {
            return whiteSideKey;
        }
        if (side == sideBlack) {
            return blackSideKey;
        }
        throw new IllegalArgumentException("the repertoire-trainer side is invalid");
    }

    private static boolean hasFlag(final int flags, final int requiredFlag) {
        return (flags & requiredFlag) != 0;
    }

    static StyledText styledText(final String text, final int style) {
        // Empty text comes back unstyled. Otherwise the whole range gets one weight and tone:
        // style 1 is regular, and any other style is bold. For example, "Wrong" with style 2
        // becomes bold in the error tone.
        final var value = Objects.requireNonNull(text, "value");
        if (value.isEmpty()) {
            return StyledText.of(value);
        }
        final var builder = StyledText.builder(value);
        builder.style(
                0,
                value.length(),
                style == feedbackStyleCorrect ? TextWeight.REGULAR : TextWeight.BOLD,
                styleFor(style));
        return builder.build();
    }

    private static TextTone styleFor(final int style) {
        // Maps 1 to success, 2 to error and 3 to warning. Every other code, including the failure
        // code 4, gets the muted tone.
        if (style == feedbackStyleCorrect) {
            return TextTone.SUCCESS;
        }
        if (style == feedbackStyleIncorrect) {
            return TextTone.ERROR;
        }
        if (style == 3) {
            return TextTone.WARNING;
        }
        return TextTone.MUTED;
    }

    private static Button createActionButton(
            final SemanticKey key,
            final String text,
            final ActionItem action) {
        // Marked as the default button and wired through the action item rather than a press
        // handler, so it runs the same action as the dialog action list.
        final var builder = Button.builder(key, text);
        builder.text(text);
        builder.action(action);
        builder.defaultButton(true);
        return builder.build();
    }

    private static Label createStatusLabel(
            final SemanticKey key,
            final String accessibleLabel,
            final String text) {
        // The accessible label is the trainer title, while the visible text is the status drawn
        // with StatusLabelSkin.
        final var builder = Label.builder(key, accessibleLabel);
        builder.text(plainText(text));
        final var layout = new StatusLabelSkin();
        builder.skin(
                new SkinBinding(
                        Label.SKIN,
                        layout));
        return builder.build();
    }

    private static StyledText plainText(final String text) {
        // Status text uses regular weight in the primary tone over its whole length. Empty text
        // comes back unstyled.
        final var value = Objects.requireNonNull(text, "value");
        if (value.isEmpty()) {
            return StyledText.of(value);
        }
        final var builder = StyledText.builder(value);
        builder.style(0, value.length(), TextWeight.REGULAR, TextTone.PRIMARY);
        return builder.build();
    }
}
