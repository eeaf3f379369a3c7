/*
 * Drives an endgame-drill dialog: it builds a fixed panel of labels, a board, a category drop-down
 * mount, an ambiguity prompt mount and two action buttons, then turns each DrillState it receives
 * into one committed UpdateBatch. User actions and timers become numbered requests through
 * requestDrill, which sets busy, disables the actions, calls ResultFetcher.fetch and hands the
 * stage to the host with a RequestCompletion. refresh and reportFailure clear busy again, and only
 * states whose id is higher than the current one replace it. start must be called once before any
 * request or render, because the UiHost comes from the DialogContent it receives.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Action;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionId;
import ApplicationFramework.UserInterface.Toolkit.Controls.AlignedBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DialogContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDown;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownSelection;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.MountPoint;
import ApplicationFramework.UserInterface.Toolkit.Controls.MountPointBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupId;
import ApplicationFramework.UserInterface.Toolkit.Controls.RadioGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.RadioOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.RendererBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.SizedBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlockBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalBox;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;
import BoardGames.UserInterface.Components.ControlStates;
import BoardGames.UserInterface.Components.board.BoardModel;
import BoardGames.UserInterface.Components.board.BoardPanelDriver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class EndgameDrillView {
    /**
     * Semantic keys for the controls; most are package-visible, and the ambiguity prompt and
     * category options build their own keys at render time.
     */
    static final SemanticKey boardKey = SemanticKey.of("endgameDrill.board");

    static final SemanticKey statusKey = SemanticKey.of("endgameDrill.status");

    static final SemanticKey materialMountKey = SemanticKey.of("endgameDrill.material.mount");

    static final SemanticKey ambiguityMountKey = SemanticKey.of("endgameDrill.ambiguity.mount");

    static final SemanticKey hintKey = SemanticKey.of("endgameDrill.hint");

    static final SemanticKey newPositionKey = SemanticKey.of("endgameDrill.newPosition");

    public static final long ACCEPT_DELAY_MILLIS = 450L;

    /**
     * Upper bound on how many links of a cause chain isAmbiguityFailure inspects, so a cyclic or
     * very long chain still ends.
     */
    private static final int MAX_CAUSE_DEPTH = 16;

    private final DrillSource openingView;

    private final ResultFetcher drillActions;

    /**
     * Passed to host.schedule by scheduleLoad to run the delayed retry request.
     */
    private final Executor defenderDelay;

    private final Runnable windowCloser;

    private final Consumer<Throwable> failureReport;

    private final TextBlock headerLabel;

    private final Label clockLabel;

    private final TextBlock statusLabel;

    private final Label scoreLabel;

    private final BoardGames.UserInterface.Components.board.BoardPanelDriver board;

    private final MountPoint materialMount;

    private final MountPoint ambiguityMount;

    private final Action hintControl;

    private final Action newPositionControl;

    private final Button hintButton;

    private final Button newPositionButton;

    /**
     * Both actions in a fixed order; each is created disabled and is enabled only by a rendered
     * state.
     */
    private final List<Action> actionControls;

    private final Control panel;

    private DialogContent content;

    private UiHost host;

    /**
     * Newest state accepted so far, or null until the first one arrives; its id is the ordering
     * key every update and request guard compares against.
     */
    DrillState currentState;

    /**
     * Failure text from reportFailure; while non-empty it overrides the status title and the hint
     * action label, and applyState and a newer state in refresh reset it to empty.
     */
    private String message = "";

    /**
     * Set only by handleFailure; titleText shows it whenever message is empty, and no shown path
     * resets it.
     */
    private String errorText = "";

    /**
     * Null until the first state with a non-empty category list; after that it is updated in place
     * and never rebuilt.
     */
    private DropDown categorySelector;

    /**
     * Keys of the drop-down options by position, so a selected key maps back to the category index
     * sent to the fetcher.
     */
    private List<SemanticKey> categoryKeys = List.of();

    /**
     * Prompt built for one kind-5 state; the accept and confirm paths act only while its state id
     * equals currentState's.
     */
    private AmbiguityCache ambiguity;

    /**
     * Set once by start; requestDrill refuses to run before it.
     */
    private boolean started;

    /**
     * True from requestDrill until refresh or reportFailure, so at most one fetch is outstanding.
     */
    private boolean busy;

    /**
     * Once true, states, refreshes and requests are ignored; close sets it before running the
     * closer so a repeated close does nothing.
     */
    boolean closed;

    /**
     * All six collaborators are checked for null up front; the controls are built in dependency
     * order and buildLayout runs last because it places the labels, board, mounts and buttons
     * assigned above.
     */
    public EndgameDrillView(DrillSource source, ResultFetcher actions, BoardGames.UserInterface.Components.board.BoardModel boardModel, Executor executor, Runnable closer, Consumer<Throwable> reporter) {
        openingView = Objects.requireNonNull(source, "openingView");
        drillActions = Objects.requireNonNull(actions, "drillActions");
        defenderDelay = Objects.requireNonNull(executor, "defenderDelay");
        windowCloser = Objects.requireNonNull(closer, "windowCloser");
        failureReport = Objects.requireNonNull(reporter, "failureReport");
        BoardModel checkedBoard = Objects.requireNonNull(boardModel, "board");
        DrillStrings strings = openingView.strings();
        String title = strings.title();
        String status = strings.status();
        headerLabel = createHeader(title);
        clockLabel = createLabel("endgameDrill.clock", title, "");
        // Style 0 gives normal tone and style, so the initial status shows plainly until a state
        // arrives.
        StyledText statusText = richText(status, 0);
        TextBlockBuilder statusBuilder = TextBlock.builder(statusKey, title);
        statusBuilder.text(statusText);
        statusLabel = statusBuilder.build();
        scoreLabel = createLabel("endgameDrill.score", title, "");
        BoardEventHandler boardHandler = new BoardEventHandler(this);
        board = BoardGames.UserInterface.Components.board.BoardPanelDriver.create(boardKey, checkedBoard, boardHandler);
        MountPointBuilder materialBuilder = MountPoint.builder();
        materialBuilder.key(materialMountKey);
        materialMount = materialBuilder.build();
        MountPointBuilder ambiguityBuilder = MountPoint.builder();
        ambiguityBuilder.key(ambiguityMountKey);
        ambiguityMount = ambiguityBuilder.build();
        ActionId hintSource = new ActionId("endgameDrill.hint");
        HintListener hintListener = new HintListener(this);
        String hintStatus = strings.status();
        // Both actions get the strings' status text as their description and start disabled
        // through createControl.
        hintControl = createControl(hintSource, hintListener, hintStatus);
        newPositionControl = createControl(new ActionId("endgameDrill.newPosition"), new NewPositionListener(this), hintStatus);
        actionControls = List.of(hintControl, newPositionControl);
        String hintLabel = strings.hintLabel();
        hintButton = createButton(hintKey, hintLabel, hintControl);
        String newPositionLabel = strings.newPositionLabel();
        newPositionButton = createButton(newPositionKey, newPositionLabel, newPositionControl);
        panel = buildLayout();
    }

    public Control getPanel() {
        return panel;
    }

    public List<Action> getActionControls() {
        return actionControls;
    }

    BoardPanelDriver getBoard() {
        return board;
    }

    MountPoint getAmbiguityMount() {
        return ambiguityMount;
    }

    TextBlock getStatusLabel() {
        return statusLabel;
    }

    TextBlock getHeaderLabel() {
        return headerLabel;
    }

    Label getClockLabel() {
        return clockLabel;
    }

    Button getHintButton() {
        return hintButton;
    }

    /**
     * Throws IllegalStateException on a second call; the host is taken from the content here, and
     * the board is bound to it before the opening request is sent with id 0 and index 0.
     */
    public void start(DialogContent newContent) {
        DialogContent checked = Objects.requireNonNull(newContent, "content");
        if (started) {
            throw new IllegalStateException("the endgame drill has already started");
        }
        content = checked;
        host = checked.host();
        started = true;
        board.bind(host);
        requestDrill(EndgameDrillRequests.OPEN, 0L, 0, openingView.strings().status());
    }

    /**
     * Ignores null-free but stale input: a state whose id is not greater than the current one is
     * dropped, e.g. current id 7 and incoming 7 or 5 does nothing, while 8 replaces it, clears
     * message and renders as a change.
     */
    public void applyState(DrillState state) {
        DrillState next = Objects.requireNonNull(state, "replacement");
        if (closed || currentState != null && next.id() <= currentState.id()) {
            return;
        }
        currentState = next;
        message = "";
        render(next, true);
    }

    /**
     * Called with a fetch result; busy is cleared even when closed so no request stays blocked.
     */
    void refresh(DrillState state) {
        busy = false;
        if (closed) {
            return;
        }
        // An older or equal id keeps the current state but still re-renders it, with changed false
        // so focus and the delayed retry are not triggered again.
        boolean changed = currentState == null || state.id() > currentState.id();
        if (changed) {
            currentState = state;
            message = "";
        }
        render(currentState, changed);
    }

    /**
     * Records the text for the failed request kind and forwards the throwable before deciding
     * whether anything can be drawn; without a host or after close only the report happens.
     */
    void reportFailure(Throwable failure, int kind) {
        busy = false;
        message = failureMessage(failure, kind);
        failureReport.accept(failure);
        if (closed || host == null) {
            return;
        }
        render(currentState, false);
    }

    /**
     * Before start the failure is only reported; afterwards errorText is set and a render is
     * attempted, and a RuntimeException from that render is reported too instead of escaping.
     */
    void handleFailure(Throwable failure) {
        if (host == null) {
            failureReport.accept(failure);
            return;
        }
        errorText = openingView.strings().formatter().format(new String[0]);
        failureReport.accept(failure);
        try {
            render(currentState, false);
        } catch (RuntimeException reportFailure) {
            failureReport.accept(reportFailure);
        }
    }

    /**
     * Chooses the wording by request kind: kind 1 uses the open message, kind 6 the retry message
     * titled with the new-position label, and any other kind a label from statusText, quoted into
     * the ambiguity message when the cause chain holds a StepRefusedException and otherwise
     * formatted plainly.
     */
    private String failureMessage(Throwable failure, int kind) {
        DrillStrings strings = openingView.strings();
        MessageFormatter formatter = strings.formatter();
        if (kind == 1) {
            String title = DialogMessages.cleanTitle(strings.title());
            return formatter.wrap(DialogMessages.formatMessage(strings.openMessage(), title));
        }
        if (kind == 6) {
            String title = DialogMessages.cleanTitle(strings.newPositionLabel());
            return formatter.wrap(DialogMessages.formatMessage(strings.retryMessage(), title));
        }
        String detail = statusText(kind);
        if (isAmbiguityFailure(failure)) {
            String quoted = formatter.quote(detail);
            return formatter.wrap(DialogMessages.formatMessage(strings.ambiguityMessage(), quoted));
        }
        return formatter.plain(detail);
    }

    /**
     * Maps a request kind to one of the strings' labels; kinds 2, 3, 4, 5 and 7 each pick a fixed
     * label and any other kind gives an empty string.
     */
    private String statusText(int kind) {
        DrillStrings strings = openingView.strings();
        if (kind == 7) {
            return strings.hintLabel();
        }
        if (kind == 2) {
            return strings.newPositionLabel();
        }
        if (kind == 3) {
            return strings.materialLabel();
        }
        if (kind == 4) {
            return strings.acceptLabel();
        }
        if (kind == 5) {
            return strings.cancelLabel();
        }
        return "";
    }

    /**
     * Walks getCause from the failure itself; e.g. a wrapper whose cause is a StepRefusedException
     * returns true at depth 1, while a chain of more than 16 links without one returns false.
     */
    private static boolean isAmbiguityFailure(Throwable failure) {
        int depth = 0;
        Throwable cause = failure;
        while (cause != null && depth < MAX_CAUSE_DEPTH) {
            if (cause instanceof StepRefusedException) {
                return true;
            }
            cause = cause.getCause();
            depth++;
        }
        return false;
    }

    /**
     * Stacks, top to bottom, header, clock, status, score, the material row, the board band, the
     * ambiguity mount and a right-aligned button bar.
     */
    private Control buildLayout() {
        DrillStrings strings = openingView.strings();
        String title = strings.title();

        SemanticKey materialLabelKey = SemanticKey.of("endgameDrill.material.label");

        String materialLabel = strings.materialLabel();
        Label materialText = new Label(materialLabelKey, materialLabel, materialLabel);
        HorizontalBox materialRow = HorizontalBox.builder(List.of(materialText, materialMount)).build();

        Control boardControl = board.getView();
        int boardWidth = board.width();

        int boardHeight = board.height();
        // The board view is given a fixed size taken from the driver's width and height.
        SizedBox boardFrame = SizedBox.builder(boardControl).width(boardWidth).height(boardHeight).build();

        SemanticKey bandKey = SemanticKey.of("endgameDrill.board.band");

        SelectableControl band = new SelectableControl(bandKey, title, boardFrame);
        AlignedBox buttonBar = AlignedBox.builder(HorizontalBox.builder(List.of(hintButton, newPositionButton)).build()).horizontal(HorizontalAlignment.RIGHT).vertical(VerticalAlignment.CENTER).build();
        return VerticalBox.builder(List.of(headerLabel, clockLabel, statusLabel, scoreLabel, materialRow, band, ambiguityMount, buttonBar)).build();
    }

    // Only one request runs at a time; the kind tells the fetcher which step to take.
    private void requestDrill(int kind, long id, int index, String statusText) {
        // A call while closed, before start or while another fetch is outstanding is dropped
        // silently, not queued.
        if (closed || busy || !started) {
            return;
        }
        // busy is set before the fetch so a handler triggered during showBusy or fetch cannot
        // start a second request.
        busy = true;
        showBusy(statusText);
        CompletionStage stage;
        try {
            // Id, kind and index identify the step: id is the state the action applies to, index
            // the chosen category or option.
            stage = drillActions.fetch(id, kind, index);
        } catch (RuntimeException e) {
            // A synchronous throw is handled like a failed completion, which clears busy and shows
            // the message.
            reportFailure(e, kind);
            return;
        }
        RequestCompletion completion = new RequestCompletion(this, kind);
        // The completion object keeps the kind so the result or failure can be attributed to this
        // request.
        host.onCompletion(stage, completion);
    }

    /**
     * Shows the pending text and disables both actions and any category selector in one batch, all
     * labelled with the layout name.
     */
    private void showBusy(String status) {
        UpdateBatch update = requireHost().beginUpdate();
        StyledText text = richText(status, 0);
        statusLabel.setText(update, text);
        String layoutName = openingView.strings().sideNames().layoutName();
        ControlStates.applyLabelInBatch(update, hintControl, false, layoutName);
        ControlStates.applyLabelInBatch(update, newPositionControl, false, layoutName);
        if (categorySelector != null) {
            ControlStates.applyTextInBatch(update, categorySelector, false, layoutName);
        }
        update.commit();
    }

    /**
     * Every action starts disabled; a description is set only for non-null, non-blank text.
     */
    private static Action createControl(ActionId source, ActionHandler listener, String text) {
        ActionBuilder builder = Action.builder(source, listener).enabled(false);
        if (text != null && !text.isBlank()) {
            builder.description(text);
        }
        return builder.build();
    }

    /**
     * A pending failure message wins; otherwise the state kind picks the label: kind 2 the white
     * name, kind 3 the black name, kind 5 the neutral name, any other kind the state's own text.
     */
    private String currentMessage(DrillState state) {
        if (!message.isEmpty()) {
            return message;
        }
        SideNames sideNames = openingView.strings().sideNames();
        int kind = state.kind();
        if (kind == 2) {
            return sideNames.whiteName();
        }
        if (kind == 3) {
            return sideNames.blackName();
        }
        if (kind == 5) {
            return sideNames.neutralName();
        }
        return state.text();
    }

    /**
     * Falls back to the side names' fallback name when the state text is blank or whitespace.
     */
    private String secondaryText(DrillState state) {
        String text = state.text();
        if (!text.isBlank()) {
            return text;
        }
        return openingView.strings().sideNames().fallbackName();
    }

    /**
     * All label, action, selector and prompt changes go into one batch committed at the end, so a
     * throw from renderMaterials leaves nothing applied.
     */
    private void render(DrillState state, boolean changed) {
        UpdateBatch update = requireHost().beginUpdate();
        StyledText title = titleText(state);
        statusLabel.setText(update, title);
        if (state != null) {
            StyledText headerText = plainText(state.headerText());
            headerLabel.setText(update, headerText);
            TextValue clockText = TextValue.of(state.clockText());
            clockLabel.setText(update, clockText);
            TextValue scoreText = TextValue.of(state.scoreText());
            scoreLabel.setText(update, scoreText);
            boolean hintEnabled = state.hintEnabled();
            String hintMessage = currentMessage(state);
            ControlStates.applyLabelInBatch(update, hintControl, hintEnabled, hintMessage);
            boolean newPositionEnabled = state.newPositionEnabled();
            String newPositionMessage = secondaryText(state);
            ControlStates.applyLabelInBatch(update, newPositionControl, newPositionEnabled, newPositionMessage);
            renderMaterials(update, state);
            renderAmbiguity(update, state);
        } else if (!message.isEmpty()) {
            ControlStates.applyLabelInBatch(update, hintControl, false, message);
            ControlStates.applyLabelInBatch(update, newPositionControl, false, message);
        }
        // Focus moves only for a new state: kind 1 focuses the board view, kind 3 the new-position
        // button.
        boolean structuralRefresh = state != null;
        if (changed && structuralRefresh) {
            int kind = state.kind();
            if (kind == 1) {
                Control selection = board.getView();
                if (selection != null) {
                    selection.focus(update);
                }
            } else if (kind == 3) {
                newPositionButton.focus(update);
            }
        }
        update.commit();
        // The delayed retry for a kind-2 state is scheduled after the commit, and only once per
        // new state because refreshes of the same id pass changed false.
        if (changed && structuralRefresh) {
            if (state.kind() == 2) {
                scheduleLoad(state.id());
            }
        }
    }

    /**
     * Priority is message, then errorText, both shown with style 3 which richText turns into
     * strong error text; without either, a missing state shows the default status and a present
     * one its own text and style.
     */
    private StyledText titleText(DrillState state) {
        String text = message.isEmpty() ? errorText : message;
        if (!text.isEmpty()) {
            return richText(text, 3);
        }
        if (state == null) {
            return richText(openingView.strings().status(), 0);
        }
        return richText(state.text(), state.style());
    }

    /**
     * Builds the drop-down the first time a state carries categories, selecting the state's index
     * and attaching the selection handler; later states only move the selection and update its
     * status and enabled flag.
     */
    private void renderMaterials(UpdateBatch update, DrillState state) {
        boolean multiple = state.categoryEnabled();
        if (categorySelector == null) {
            List<CategoryView> categories = state.categories();
            // With no categories nothing is mounted, and the next state gets another chance to
            // build the selector.
            if (categories.isEmpty()) {
                return;
            }
            int size = categories.size();
            // Keys are positional, e.g. three categories give option keys ending in .0, .1 and .2.
            categoryKeys = categoryKeys(size);
            ArrayList<DropDownOption> optionList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                SemanticKey key = categoryKeys.get(i);
                String label = categories.get(i).label();
                optionList.add(DropDownOption.of(key, label, label, true));
            }
            SemanticKey selectorKey = SemanticKey.of("endgameDrill.material.selector");
            PopupId popup = new PopupId("endgameDrill.material.popup");
            DropDownBuilder selector = DropDown.builder(selectorKey, openingView.strings().materialLabel(), popup, optionList);
            int selectedIndex = state.categoryIndex();
            // categoryIndex is used directly as a list position, so it must lie within the
            // category list.
            selector.selected(categoryKeys.get(selectedIndex));
            selector.onSelect(new CategorySelectionHandler(this));
            selector.status(ControlStates.createStatus(multiple, secondaryText(state)));
            categorySelector = selector.build();
            materialMount.mount(update, categorySelector);
        } else {
            int size = state.categories().size();
            // The key list was fixed when the selector was built, so a state with a different
            // category count throws rather than mapping selections to wrong indexes.
            if (categoryKeys.size() != size) {
                throw new IllegalArgumentException("endgame-drill category catalogue changed while open");
            }
            int selectedIndex = state.categoryIndex();
            SemanticKey selectedKey = categoryKeys.get(selectedIndex);
            categorySelector.select(update, selectedKey);
            String status = secondaryText(state);
            ControlStates.applyTextInBatch(update, categorySelector, multiple, status);
        }
    }

    // The ambiguity prompt is built once per state and removed when the state no longer asks for it.
    private void renderAmbiguity(UpdateBatch update, DrillState state) {
        // Only state kind 5 asks for a choice; any other kind drops the cache and unmounts the
        // prompt if one is shown.
        boolean confirming = state.kind() == 5;
        if (!confirming) {
            ambiguity = null;
            if (ambiguityMount.isOccupied()) {
                ambiguityMount.unmount(update);
            }
            return;
        }
        List<PromotionView> ambiguities = state.ambiguities();
        long stateId = state.id();
        // Rebuilds only when options exist and the cache belongs to another state; a kind-5 state
        // with an empty list leaves whatever is mounted and cached unchanged.
        if (!ambiguities.isEmpty() && (ambiguity == null || ambiguity.stateId() != stateId)) {
            int size = ambiguities.size();
            ArrayList<RadioOption> options = new ArrayList<>(size);
            ArrayList<SemanticKey> keys = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                PromotionView option = ambiguities.get(i);
                // The state id is part of every prompt key, e.g. state 12 gives option keys ending
                // 12.0, 12.1, so a rebuilt prompt never reuses an earlier state's keys.
                SemanticKey key = SemanticKey.of("endgameDrill.ambiguity." + stateId + "." + i);
                keys.add(key);
                String label = option.label();
                options.add(new RadioOption(key, label, label));
            }
            DrillStrings strings = openingView.strings();
            String title = strings.title();
            SemanticKey groupKey = SemanticKey.of("endgameDrill.ambiguity.group." + stateId);

            // The first option is preselected, so accepting without a change sends index 0.
            SemanticKey firstKey = keys.getFirst();
            RadioGroup selector = new RadioGroup(groupKey, title, options, firstKey);
            SemanticKey acceptKey = SemanticKey.of("endgameDrill.ambiguity.accept." + stateId);

            String acceptLabel = strings.acceptLabel();
            ButtonBuilder acceptBuilder = Button.builder(acceptKey, acceptLabel);
            acceptBuilder.description(acceptLabel);
            acceptBuilder.onPress(new AcceptListener(this));
            Button acceptButton = acceptBuilder.build();
            SemanticKey cancelKey = SemanticKey.of("endgameDrill.ambiguity.cancel." + stateId);

            String cancelLabel = strings.cancelLabel();
            ButtonBuilder cancelBuilder = Button.builder(cancelKey, cancelLabel);
            cancelBuilder.description(cancelLabel);
            cancelBuilder.onPress(new CancelListener(this));
            VerticalBox ambiguityLayout = VerticalBox.builder(List.of(selector, AlignedBox.builder(HorizontalBox.builder(List.of(acceptButton, cancelBuilder.build())).build()).horizontal(HorizontalAlignment.RIGHT).vertical(VerticalAlignment.CENTER).build())).build();
            List<SemanticKey> keyList = List.copyOf(keys);
            // The cache keeps the option keys in order so acceptSelection can turn the selected
            // radio key back into its index.
            ambiguity = new AmbiguityCache(stateId, keyList, selector);
            if (ambiguityMount.isOccupied()) {
                ambiguityMount.replace(update, ambiguityLayout);
            } else {
                ambiguityMount.mount(update, ambiguityLayout);
            }
        }
    }

    /**
     * Passes the state id to both the request and its handler so the later retry can tell whether
     * its state is still current.
     */
    private void scheduleLoad(long id) {
        RetryRequest request = new RetryRequest(id);
        RetryHandler handler = new RetryHandler(this, id);
        host.schedule(request, handler, defenderDelay);
    }

    /**
     * Acts only while the same kind-2 state is current; if a fetch is still running it reschedules
     * itself instead of being dropped by requestDrill, otherwise it sends kind 6 for that id.
     */
    void requestRetry(long id) {
        if (closed || currentState == null || currentState.id() != id || currentState.kind() != 2) {
            return;
        }
        if (busy) {
            scheduleLoad(id);
            return;
        }
        requestDrill(6, id, 0, openingView.strings().pendingText());
    }

    /**
     * Translates the chosen key back to its position; an unknown key or a missing state sends
     * nothing, otherwise kind 3 carries the index.
     */
    void onCategorySelected(DropDownSelection selection) {
        SemanticKey key = selection.key();
        int indexOf = categoryKeys.indexOf(key);
        DrillState state = currentState;
        if (indexOf < 0 || state == null) {
            return;
        }
        requestDrill(3, state.id(), indexOf, openingView.strings().status());
    }

    /**
     * Sends kind 4 with the index of the selected radio option, but only while the prompt belongs
     * to the current state and the selected key is one of its options.
     */
    final void acceptSelection() {
        AmbiguityCache cache = ambiguity;
        DrillState state = currentState;
        if (cache == null || state == null || cache.stateId() != state.id()) {
            return;
        }
        SemanticKey selected = cache.selector().selectedKey();
        int indexOf = cache.keys().indexOf(selected);
        if (indexOf < 0) {
            return;
        }
        requestDrill(4, cache.stateId(), indexOf, openingView.strings().pendingText());
    }

    /**
     * With a prompt open for the current state this confirms it through acceptAmbiguity; otherwise
     * it closes the dialog.
     */
    public void confirmOrClose() {
        AmbiguityCache cache = ambiguity;
        DrillState state = currentState;
        if (cache != null && state != null && cache.stateId() == state.id()) {
            acceptAmbiguity();
            return;
        }
        close();
    }

    /**
     * Sends kind 5 with index 0 under the same check that the prompt matches the current state.
     */
    final void acceptAmbiguity() {
        AmbiguityCache cache = ambiguity;
        DrillState state = currentState;
        if (cache == null || state == null || cache.stateId() != state.id()) {
            return;
        }
        requestDrill(5, cache.stateId(), 0, openingView.strings().pendingText());
    }

    /**
     * Sends kind 7 for the current state; before the first state arrives it does nothing.
     */
    final void requestCancel() {
        DrillState state = currentState;
        if (state != null) {
            requestDrill(7, state.id(), 0, openingView.strings().pendingText());
        }
    }

    /**
     * Sends kind 2 for the current state; before the first state arrives it does nothing.
     */
    final void requestHint() {
        DrillState state = currentState;
        if (state != null) {
            requestDrill(2, state.id(), 0, openingView.strings().status());
        }
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        windowCloser.run();
    }

    private UiHost requireHost() {
        return Objects.requireNonNull(host, "the endgame drill is not started");
    }

    /**
     * Builds an immutable list of positional option keys, one per category.
     */
    private static List<SemanticKey> categoryKeys(int count) {
        ArrayList<SemanticKey> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(SemanticKey.of("endgameDrill.material.option." + i));
        }
        return List.copyOf(list);
    }

    /**
     * Rejects null; empty text is returned unstyled, otherwise the whole string gets one tone and
     * style, e.g. style 0 gives normal tone and style while style 2 gives strong tone with warning
     * style.
     */
    static StyledText richText(String text, int style) {
        String checked = Objects.requireNonNull(text, "text");
        if (checked.isEmpty()) {
            return StyledText.of(checked);
        }
        StyledTextBuilder builder = StyledText.builder(checked);
        TextTone tone = style == 0 ? TextTone.NORMAL : TextTone.STRONG;
        TextStyle styleValue = styleFor(style);
        builder.style(0, checked.length(), tone, styleValue);
        return builder.build();
    }

    /**
     * Values other than 0, 1 and 2, including negatives, fall through to the error style.
     */
    private static TextStyle styleFor(int style) {
        if (style == 0) return TextStyle.NORMAL;
        if (style == 1) return TextStyle.NOTICE;
        if (style == 2) return TextStyle.WARNING;
        return TextStyle.ERROR;
    }

    private static Label createLabel(String key, String text, String value) {
        SemanticKey k = SemanticKey.of(key);
        return new Label(k, text, value);
    }

    /**
     * The header starts empty and is drawn through a HeaderCellRenderer bound to the text block's
     * content.
     */
    private static TextBlock createHeader(String text) {
        TextBlockBuilder builder = TextBlock.builder(SemanticKey.of("endgameDrill.header"), text);
        builder.text(plainText(""));
        HeaderCellRenderer renderer = new HeaderCellRenderer();
        builder.renderer(new RendererBinding(TextBlock.CONTENT, renderer));
        return builder.build();
    }

    /**
     * Rejects null; empty text stays unstyled, otherwise the whole string gets normal tone with
     * the heading style.
     */
    private static StyledText plainText(String text) {
        String checked = Objects.requireNonNull(text, "text");
        if (checked.isEmpty()) {
            return StyledText.of(checked);
        }
        StyledTextBuilder builder = StyledText.builder(checked);
        builder.style(0, checked.length(), TextTone.NORMAL, TextStyle.HEADING);
        return builder.build();
    }

    /**
     * The button's label doubles as its description, and pressing it runs the given action.
     */
    private static Button createButton(SemanticKey key, String text, Action target) {
        ButtonBuilder builder = Button.builder(key, text);
        builder.description(text);
        builder.action(target);
        return builder.build();
    }

}
