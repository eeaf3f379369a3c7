/*
 * Builds and refreshes a side panel for a board game that can show a caption, a
 * player-versus-player row, a scrollable region of engine lines with a context menu, an engine
 * statistics footer, and a puzzle section with facts, a difficulty gauge and a solution list. The
 * constructor assembles the whole widget tree once; afterwards updateNames, updateView and
 * updatePlay push new model data into it through an UpdateBatch. Each push goes through small
 * helpers that remember the last text, visibility, accessible name or player side sent to each
 * component in identity maps and skip a call when the value is unchanged. Cell callbacks from the
 * line region are forwarded to a BoardEventSink, and findCell records which line a context menu
 * was opened on so the two menu actions can act on it later.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionId;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnPanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContextMenu;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContextMenuRegion;
import ApplicationFramework.UserInterface.Toolkit.Controls.FlowPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.FlowPanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.GridPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.GridPanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.MenuEntry;
import ApplicationFramework.UserInterface.Toolkit.Controls.MenuId;
import ApplicationFramework.UserInterface.Toolkit.Controls.RootPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.RootPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlockBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.VisibilityPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualList;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextWeight;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements CellCallbacks so the line region can report selection, depth and menu requests back
 * here; the class holds mutable per-view state and has no synchronization of its own.
 */
public final class EvaluationView implements CellCallbacks {

    /**
     * Stable semantic keys for the main components; they are package-visible so code in this
     * package can look up each part of the tree by key.
     */
    static final SemanticKey rootKey = SemanticKey.of("evaluations.root");
    static final SemanticKey lineMenuRegionKey = SemanticKey.of("evaluations.lineMenuRegion");
    static final SemanticKey captionKey = SemanticKey.of("evaluations.caption");
    static final SemanticKey bandKey = SemanticKey.of("evaluations.band");
    static final SemanticKey statisticsKey = SemanticKey.of("evaluations.statistics");
    static final SemanticKey statisticsEngineKey = SemanticKey.of("evaluations.statistics.engine");
    static final SemanticKey statisticsSeparatorKey = SemanticKey.of("evaluations.statistics.separator");
    static final SemanticKey statisticsFooterKey = SemanticKey.of("evaluations.statisticsFooter");
    static final SemanticKey difficultyGaugeKey = SemanticKey.of("evaluations.puzzle.difficultyGauge");
    static final SemanticKey puzzleHeadlineKey = SemanticKey.of("evaluations.puzzle.headline");
    static final SemanticKey solutionHeadlineKey = SemanticKey.of("evaluations.puzzle.solutionHeadline");
    static final SemanticKey puzzleSolutionKey = SemanticKey.of("evaluations.puzzle.solution");
    static final SemanticKey versusKey = SemanticKey.of("evaluations.play.versus");

    /**
     * Identifiers shared by the menu bindings and by every ContextMenu that buildMenu creates.
     */
    static final ActionId insertAction = new ActionId("evaluations.insertLine");
    static final ActionId copyAction = new ActionId("evaluations.copyLine");
    static final MenuId lineMenu = new MenuId("evaluations.lineMenu");

    /**
     * Fixed number of slots for both engine statistics facts and puzzle facts; extra items in the
     * model beyond this count are never shown.
     */
    static final int MAX_FACTS = 8;

    private static final String SPACE = " ";
    private static final String SEPARATOR = "·";

    /**
     * Sentinel line id meaning no line; the callbacks and the two menu actions return early when
     * they see it.
     */
    private static final long NONE = 0L;

    private final BoardEventSink actions;
    private final LineRegion lineRegion;
    private final TextBlock caption;
    private final TextBlock engine;
    private final TextBlock separator;
    private final List<TextBlock> statisticsLabels;
    private final FlowPanel statistics;
    private final EvaluationsFooter statisticsFooter;
    private final DifficultyGauge difficultyGauge;
    private final TextBlock puzzleHeadline;
    private final TextBlock solutionHeadline;
    private final List<TextBlock> puzzleFacts;
    private final VirtualList solution;
    private final TextBlock versus;
    private final List<PlayerCard> players;
    private final Widget linesScroll;
    private final Widget puzzle;
    private final Widget play;
    private final ActionBinding insertMenuItem;
    private final ActionBinding copyMenuItem;
    private final List<ActionBinding> menuItems;
    private final ContextMenuRegion lines;
    private final Widget column;

    // Last values pushed to each component, so unchanged values are not sent again.
    private final Map<Widget, StyledText> textByComponent = new IdentityHashMap<>();
    /**
     * The player map caches the ClockSide last bound to each card, and the value map caches the
     * accessible name last set on each label; the value map is seeded in the constructor with the
     * starting names, so a first update that resolves to the same name sends nothing.
     */
    private final Map<Widget, Visibility> visibilityByComponent = new IdentityHashMap<>();
    private final Map<Control, ClockSide> stateByComponent = new IdentityHashMap<>();
    private final Map<Widget, String> valueByComponent = new IdentityHashMap<>();

    /**
     * Difficulty last sent to the gauge; it starts null, so the first updatePuzzle always binds
     * the gauge even when the difficulty is -1.
     */
    private Integer selectedIndex;
    /**
     * Solution lines last sent to the solution list; null until the first updatePuzzle, and a List
     * never equals null, so the first call always sets content.
     */
    private List<String> lineMoves;
    /**
     * Menu labels and the insert flag are copied from the latest PositionPage and read only by
     * buildMenu, so a menu reflects the view that was current when it was built.
     */
    private String insertLabel = "";
    private String copyLabel = "";
    private boolean canInsert = true;

    private ClockSettings names;
    /**
     * Line the most recent context menu was opened on, set by findCell and read by
     * insertActiveLine and copyActiveLine.
     */
    private long activeLine = NONE;
    /**
     * Increases by one each time the solution lines change and is passed into each new
     * TournamentRow, so the first solution has version 1, the next 2, and so on.
     */
    private long solutionVersion;
    /**
     * Latest page from updateView; null until that has run, and the helpers that read it then fall
     * back to empty values.
     */
    private PositionPage view;

    /**
     * Both arguments are required; the order of steps matters because later parts use earlier
     * ones, for example the flow panel needs the engine, separator and fact labels, and the footer
     * needs the built flow panel.
     */
    public EvaluationView(final BoardEventSink actions, final ClockSettings names) {
        this.actions = java.util.Objects.requireNonNull(actions, "actions");
        this.names = java.util.Objects.requireNonNull(names, "names");

        // Each binding's handler receives this view, so it can use the active-line methods defined
        // below.
        insertMenuItem = ActionBinding.of(insertAction, new InsertHandler(this));
        copyMenuItem = ActionBinding.of(copyAction, new CopyHandler(this));
        menuItems = List.of(insertMenuItem, copyMenuItem);

        // The region is created before the ContextMenuRegion that wraps it, and is handed that
        // wrapper through attach once the wrapper exists.
        lineRegion = LineRegion.create(bandKey, names, this);
        // Built while the labels are still empty and canInsert is true, so this first menu holds
        // an insert and a copy entry whose texts are a single space.
        final ContextMenu menu = buildMenu();
        final String linesText = names.linesName();
        lines = new ContextMenuRegion(lineMenuRegionKey, linesText, lineRegion, menu);
        lineRegion.attach(lines);

        final SemanticKey scrollKey = SemanticKey.of("evaluations.linesScroll");
        final ScrollPaneBuilder scrollBuilder = ScrollPane.builder(lines);
        scrollBuilder.key(scrollKey);
        linesScroll = scrollBuilder.build();

        final String captionText = names.captionName();
        caption = createLabel(captionKey, captionText);

        // One policy object shared by the statistics panel, the footer, the difficulty gauge, the
        // puzzle column and the play row.
        final VisibilityPolicy textStyle = new VisibilityPolicy(true, Visibility.HIDDEN);

        final String engineText = names.engineName();
        engine = createCollapsibleLabel(statisticsEngineKey, engineText);
        // Seeds the name cache so a later updateLabel resolving to the engine name sends nothing.
        valueByComponent.put(engine, engineText);

        final String statisticsText = names.statisticsName();
        separator = createCollapsibleLabel(statisticsSeparatorKey, statisticsText);
        // The separator and the statistics fact labels all start out named with the statistics
        // name, which is also the fallback updateLines uses for blank moves.
        statisticsLabels = createStatisticsLabels(statisticsText);
        final List<TextBlock> statisticsParts = new ArrayList<>();
        statisticsParts.add(engine);
        statisticsParts.add(separator);
        statisticsParts.addAll(statisticsLabels);
        final FlowPanelBuilder statisticsBuilder = FlowPanel.builder(statisticsParts);
        statisticsBuilder.key(statisticsKey);
        statisticsBuilder.visibilityPolicy(textStyle);
        statisticsBuilder.spacing(8);
        statisticsBuilder.rowSpacing(3);
        statistics = statisticsBuilder.build();
        statisticsFooter = new EvaluationsFooter(statisticsFooterKey, statisticsText, statistics, textStyle);

        final String puzzleText = names.puzzleName();
        puzzleHeadline = createLabel(puzzleHeadlineKey, puzzleText);

        final String solutionText = names.solutionName();
        solutionHeadline = createLabel(solutionHeadlineKey, solutionText);

        puzzleFacts = createPuzzleFacts(puzzleText);
        final ArrayList<Widget> factList = new ArrayList<>(puzzleFacts);
        final SemanticKey factsKey = SemanticKey.of("evaluations.puzzle.facts");
        // Two columns, so each label and its value, which createPuzzleFacts places next to each
        // other in the list, end up on the same grid row.
        final GridPanelBuilder factsBuilder = GridPanel.builder(factList, 2);
        factsBuilder.key(factsKey);
        final GridPanel factsPanel = factsBuilder.build();

        final String difficultyText = names.difficultyName();
        difficultyGauge = new DifficultyGauge(difficultyGaugeKey, difficultyText, textStyle);

        // Starts with an empty row; real solution content arrives with the first updatePuzzle.
        solution = new VirtualList(puzzleSolutionKey, solutionText, TournamentRow.empty());

        final ColumnPanelBuilder puzzleBuilder =
            ColumnPanel.builder(List.of(puzzleHeadline, factsPanel, difficultyGauge, solutionHeadline, solution));
        puzzleBuilder.key(SemanticKey.of("evaluations.puzzle"));
        puzzleBuilder.visibilityPolicy(textStyle);
        puzzle = puzzleBuilder.build();

        final String versusText = names.versusName();
        versus = createLabel(versusKey, versusText);

        players = new ArrayList<>();
        final String playText = names.playName();
        // createPlayer also appends to players, so index 0 is the left card and index 1 the right
        // card, matching updatePlayer.
        final PlayerCard leftPlayer = createPlayer(0, playText);
        final PlayerCard rightPlayer = createPlayer(1, playText);
        play = new VersusRow(SemanticKey.of("evaluations.play"), playText, leftPlayer, versus, rightPlayer, textStyle);

        // Top-to-bottom order of the panel; updateButtons swaps between linesScroll plus
        // statisticsFooter and puzzle depending on the page mode.
        final ColumnPanelBuilder columnBuilder =
            ColumnPanel.builder(List.of(caption, play, linesScroll, statisticsFooter, puzzle));
        columnBuilder.key(SemanticKey.of("evaluations.column"));
        final RootPaneBuilder rootBuilder = RootPane.builder(columnBuilder.build());
        rootBuilder.key(rootKey);
        column = rootBuilder.build();
    }

    public Widget getColumn() {
        return column;
    }

    public List<ActionBinding> getMenuItems() {
        return menuItems;
    }

    LineRegion getLineRegion() {
        return lineRegion;
    }

    TextBlock getCaption() {
        return caption;
    }

    Widget getStatistics() {
        return statistics;
    }

    /**
     * Returns a new unmodifiable list in the same order as the statistics flow panel: engine,
     * separator, then the eight fact labels.
     */
    List<TextBlock> getStatisticsLabels() {
        final ArrayList<TextBlock> parts = new ArrayList<>();
        parts.add(engine);
        parts.add(separator);
        parts.addAll(statisticsLabels);
        return List.copyOf(parts);
    }

    EvaluationsFooter getStatisticsFooter() {
        return statisticsFooter;
    }

    DifficultyGauge getDifficultyGauge() {
        return difficultyGauge;
    }

    TextBlock getPuzzleHeadline() {
        return puzzleHeadline;
    }

    List<TextBlock> getPuzzleFacts() {
        return List.copyOf(puzzleFacts);
    }

    VirtualList getSolution() {
        return solution;
    }

    List<PlayerCard> getPlayers() {
        return List.copyOf(players);
    }

    Widget getLinesScroll() {
        return linesScroll;
    }

    Widget getPuzzle() {
        return puzzle;
    }

    Widget getPlay() {
        return play;
    }

    ContextMenuRegion getLines() {
        return lines;
    }

    public PositionPage getView() {
        return view;
    }

    long getActiveLine() {
        return activeLine;
    }

    /**
     * Replaces every accessible name and returns at once when the new settings equal the current
     * ones, so repeated identical calls send nothing; names is set first because the helpers
     * called below read it for their fallbacks.
     */
    public void updateNames(final UpdateBatch batch, final ClockSettings replacement) {
        final UpdateBatch checkedBatch = java.util.Objects.requireNonNull(batch, "batch");
        final ClockSettings newNames = java.util.Objects.requireNonNull(replacement, "replacement");
        if (newNames.equals(names)) {
            return;
        }

        names = newNames;

        lineRegion.updateNames(checkedBatch, newNames);
        final String linesText = newNames.linesName();
        lines.setName(checkedBatch, linesText);

        final String captionText = newNames.captionName();
        caption.setName(checkedBatch, captionText);

        final String engineText = newNames.engineName();
        // Before the first updateView the hint is empty, so updateLabel falls back to the new
        // engine name.
        final String hint = moveHint();
        updateLabel(checkedBatch, engine, hint, engineText);

        final String statisticsText = newNames.statisticsName();
        separator.setName(checkedBatch, statisticsText);
        // Rebuilds the fact label names from the last view so blank moves pick up the new
        // statistics-name fallback; with no view every slot gets that name.
        updateLines(checkedBatch, lineMovesOf());
        statisticsFooter.setName(checkedBatch, statisticsText);

        final String puzzleText = newNames.puzzleName();
        puzzleHeadline.setName(checkedBatch, puzzleText);
        // Same as for the statistics labels: empty or blank puzzle facts fall back to the new
        // puzzle name.
        updateFacts(checkedBatch, factsOf());

        final String solutionText = newNames.solutionName();
        solutionHeadline.setName(checkedBatch, solutionText);
        solution.setName(checkedBatch, solutionText);

        final String difficultyText = newNames.difficultyName();
        difficultyGauge.setName(checkedBatch, difficultyText);

        final String versusText = newNames.versusName();
        versus.setName(checkedBatch, versusText);

        final String playText = newNames.playName();
        play.setName(checkedBatch, playText);
    }

    /**
     * Stores the page and its menu labels first, so menus built later by findCell use them, then
     * refreshes the caption, lines, statistics, puzzle and section visibility in that order.
     */
    public void updateView(final UpdateBatch batch, final PositionPage newView) {
        final UpdateBatch checkedBatch = java.util.Objects.requireNonNull(batch, "batch");
        final PositionPage checkedView = java.util.Objects.requireNonNull(newView, "view");
        view = checkedView;
        insertLabel = checkedView.insertLabel();
        copyLabel = checkedView.copyLabel();
        canInsert = checkedView.canInsert();

        final StyledText captionText = createStyledText(checkedView.caption(), TextWeight.BOLD, TextTone.PRIMARY);
        updateText(checkedBatch, caption, captionText);
        // An empty caption hides the label; its text is still set, to a single space through
        // createStyledText.
        updateVisibility(checkedBatch, caption, checkedView.caption().isEmpty() ? Visibility.HIDDEN : Visibility.VISIBLE);

        final List list = checkedView.lines();
        lineRegion.showLines(checkedBatch, list);

        updateStatistics(checkedBatch, checkedView.engineStatus());
        updatePuzzle(checkedBatch, checkedView.puzzleInfo());
        updateButtons(checkedBatch, checkedView);
    }

    /**
     * Binds both player cards and the versus text, then shows the play row only while the model
     * reports it active.
     */
    public void updatePlay(final UpdateBatch batch, final ClockPanel playModel) {
        final UpdateBatch checkedBatch = java.util.Objects.requireNonNull(batch, "batch");
        final ClockPanel checkedModel = java.util.Objects.requireNonNull(playModel, "play");

        updatePlayers(checkedBatch, checkedModel);

        final Visibility visible = checkedModel.isActive() ? Visibility.VISIBLE : Visibility.HIDDEN;
        updateVisibility(checkedBatch, play, visible);
    }

    /**
     * Forwards selection changes for real lines only; the sentinel id 0 is ignored.
     */
    @Override
    public void setSelected(final long id, final boolean selected) {
        if (id == NONE) {
            return;
        }

        actions.setHighlighted(id, selected);
    }

    /**
     * Forwards the new depth index for a line, again ignoring the sentinel id.
     */
    @Override
    public void setIndex(final long id, final int index) {
        if (id == NONE) {
            return;
        }

        actions.setDepth(id, index);
    }

    /**
     * Records the line even when it is the sentinel, then returns a fresh menu; if the id is 0 the
     * menu actions that follow do nothing.
     */
    @Override
    public ContextMenu findCell(final long id) {
        activeLine = id;
        return buildMenu();
    }

    /**
     * Sends the line recorded by the last findCell to the sink's activate method; it does nothing
     * if no line was recorded.
     */
    final void insertActiveLine() {
        if (activeLine == NONE) {
            return;
        }

        actions.activate(activeLine);
    }

    /**
     * Sends the recorded line to the sink's deactivate method, with the same early return for the
     * sentinel.
     */
    final void copyActiveLine() {
        if (activeLine == NONE) {
            return;
        }

        actions.deactivate(activeLine);
    }

    /**
     * Sets both the visible text and the accessible name of the engine label; the name falls back
     * to the engine name when the text is blank, while the display text becomes a single space
     * only when it is empty.
     */
    private void updateStatistics(final UpdateBatch batch, final EngineStatus status) {
        final String text = status.text();
        final List<String> moveList = status.facts();
        final boolean hasText = !text.isEmpty();
        final StyledText captionText = createStyledText(text, TextWeight.REGULAR, TextTone.PRIMARY);
        updateText(batch, engine, captionText);

        final String engineLabel = names.engineName();
        updateLabel(batch, engine, text, engineLabel);
        final Visibility engineVisible = hasText ? Visibility.VISIBLE : Visibility.HIDDEN;
        updateVisibility(batch, engine, engineVisible);

        // The separator shows only when there is both engine text and at least one fact; for
        // example, text "" with facts ["a"] hides the engine and separator but still shows label 0
        // with "a".
        final boolean hasMoves = hasText && !moveList.isEmpty();
        final StyledText separatorText = createStyledText(SEPARATOR, TextWeight.REGULAR, TextTone.SECONDARY);
        updateText(batch, separator, separatorText);
        final Visibility separatorVisible = hasMoves ? Visibility.VISIBLE : Visibility.HIDDEN;
        updateVisibility(batch, separator, separatorVisible);

        final int size = moveList.size();
        // Walks all eight slots so leftover labels from a longer earlier list are hidden; with
        // three facts, slots 0 to 2 show and 3 to 7 are hidden.
        for (int index = 0; index < MAX_FACTS; index++) {
            final TextBlock component = statisticsLabels.get(index);
            if (index >= size) {
                updateVisibility(batch, component, Visibility.HIDDEN);
                continue;
            }

            updateText(batch, component,
                createStyledText(emptyToSpace(moveList.get(index)), TextWeight.REGULAR, TextTone.SECONDARY));
            updateVisibility(batch, component, Visibility.VISIBLE);
        }

        // Also refreshes the accessible names of the fact labels, blank ones taking the statistics
        // name.
        updateLines(batch, moveList);
    }

    /**
     * Refreshes the puzzle headlines, fact grid, difficulty gauge and solution list, each through
     * the caches so unchanged parts send nothing.
     */
    private void updatePuzzle(final UpdateBatch batch, final PuzzleInfo info) {
        final StyledText headlineText = createStyledText(info.headline(), TextWeight.BOLD, TextTone.PRIMARY);
        updateText(batch, puzzleHeadline, headlineText);

        final StyledText solutionText = createStyledText(info.solutionHeadline(), TextWeight.BOLD, TextTone.PRIMARY);
        updateText(batch, solutionHeadline, solutionText);

        final List<TextPair> facts = info.facts();
        // Slot i uses list positions i*2 for the label and i*2+1 for the value; for i = 3 that is
        // positions 6 and 7. Slots past the end of facts are hidden.
        for (int i = 0; i < MAX_FACTS; i++) {
            final TextBlock labelComponent = puzzleFacts.get(i * 2);
            final TextBlock valueComponent = puzzleFacts.get(i * 2 + 1);

            if (i >= facts.size()) {
                updateVisibility(batch, labelComponent, Visibility.HIDDEN);
                updateVisibility(batch, valueComponent, Visibility.HIDDEN);
                continue;
            }

            final TextPair pair = facts.get(i);
            updateText(batch, labelComponent,
                createStyledText(emptyToSpace(pair.label()), TextWeight.REGULAR, TextTone.SECONDARY));
            updateVisibility(batch, labelComponent, Visibility.VISIBLE);
            updateText(batch, valueComponent,
                createStyledText(emptyToSpace(pair.value()), TextWeight.REGULAR, TextTone.PRIMARY));
            updateVisibility(batch, valueComponent, Visibility.VISIBLE);
        }
        updateFacts(batch, facts);

        final int e = info.difficulty();
        final Integer integer = Integer.valueOf(e);
        // Rebinds the gauge only when the difficulty changes; its visibility is evaluated
        // separately on every call.
        if (!integer.equals(selectedIndex)) {
            selectedIndex = integer;
            difficultyGauge.addDifficultyBinding(batch, e);
        }
        // -1 means the puzzle has no difficulty rating.
        final Visibility gaugeVisible = e != -1 ? Visibility.VISIBLE : Visibility.HIDDEN;
        updateVisibility(batch, difficultyGauge, gaugeVisible);

        final List<String> solutionLines = info.solutionLines();
        // Equal solution lines leave the list and the version counter untouched, which also skips
        // the content update for the batch.
        if (solutionLines.equals(lineMoves)) {
            return;
        }

        lineMoves = solutionLines;
        solutionVersion++;
        final TournamentRow row = new TournamentRow(solutionVersion, solutionLines);
        solution.setContent(batch, row);
    }

    /**
     * Facts of the current view's puzzle, or an empty list before any view, so updateNames can run
     * first.
     */
    private List<TextPair> factsOf() {
        if (view == null) {
            return List.of();
        }

        return view.puzzleInfo().facts();
    }

    /**
     * Sets accessible names for all eight fact slots; unused or blank slots get the puzzle name,
     * so hidden components still carry a non-blank name.
     */
    private void updateFacts(final UpdateBatch batch, final List<TextPair> facts) {
        final int size = facts.size();
        final String fillText = names.puzzleName();
        for (int i = 0; i < MAX_FACTS; i++) {
            final TextBlock labelComponent = puzzleFacts.get(i * 2);
            final TextBlock valueComponent = puzzleFacts.get(i * 2 + 1);

            if (i >= size) {
                updateLabel(batch, labelComponent, "", fillText);
                updateLabel(batch, valueComponent, "", fillText);
                continue;
            }

            final TextPair pair = facts.get(i);
            updateLabel(batch, labelComponent, pair.label(), fillText);
            updateLabel(batch, valueComponent, pair.value(), fillText);
        }
    }

    /**
     * Engine status text of the current view, or empty before any view.
     */
    private String moveHint() {
        if (view == null) {
            return "";
        }

        return view.engineStatus().text();
    }

    /**
     * Engine status facts of the current view, or an empty list before any view.
     */
    private List<String> lineMovesOf() {
        if (view == null) {
            return List.of();
        }

        return view.engineStatus().facts();
    }

    /**
     * Slots beyond the move count get the empty string, which updateLabel turns into the
     * statistics name.
     */
    private void updateLines(final UpdateBatch batch, final List<String> moves) {
        final int size = moves.size();
        final String fillText = names.statisticsName();
        for (int i = 0; i < MAX_FACTS; i++) {
            updateLabel(batch, statisticsLabels.get(i), i < size ? moves.get(i) : "", fillText);
        }
    }

    // Blank text falls back to the given name.
    private void updateLabel(final UpdateBatch batch, final TextBlock component, final String text, final String fallback) {
        // isBlank treats whitespace-only text as blank too, so " " resolves to the fallback; the
        // comparison uses the resolved value, so a change between two blank texts sends nothing.
        final String resolved = text.isBlank() ? fallback : text;
        if (resolved.equals(valueByComponent.get(component))) {
            return;
        }

        valueByComponent.put(component, resolved);
        component.setName(batch, resolved);
    }

    /**
     * Empty versus text is shown as a single space; the first side goes to card 0 and the second
     * to card 1.
     */
    private void updatePlayers(final UpdateBatch batch, final ClockPanel playModel) {
        final StyledText playerText =
            createStyledText(emptyToSpace(playModel.versusText()), TextWeight.REGULAR, TextTone.SECONDARY);
        updateText(batch, versus, playerText);
        updatePlayer(batch, 0, playModel.firstSide());
        updatePlayer(batch, 1, playModel.secondSide());
    }

    private void updatePlayer(final UpdateBatch batch, final int index, final ClockSide side) {
        final PlayerCard player = players.get(index);
        // Compares with equals against the side last bound to this card, so an equal but different
        // side object does not rebind it.
        if (side.equals(stateByComponent.get(player))) {
            return;
        }

        stateByComponent.put(player, side);
        player.bindPlayer(batch, side);
    }

    private void updateButtons(final UpdateBatch batch, final PositionPage page) {
        // Mode 3 shows the puzzle panel instead of the engine lines and statistics.
        final boolean hidden = page.mode() == 3;
        final Visibility linesVisible = hidden ? Visibility.HIDDEN : Visibility.VISIBLE;
        updateVisibility(batch, linesScroll, linesVisible);

        final Visibility puzzleVisible = hidden ? Visibility.VISIBLE : Visibility.HIDDEN;
        updateVisibility(batch, puzzle, puzzleVisible);

        // The statistics panel and its footer show only when the engine status is shown and the
        // page is not in puzzle mode, so mode 3 hides them even if the status is shown.
        final Visibility insertVisible = page.engineStatus().isShown() && !hidden ? Visibility.VISIBLE : Visibility.HIDDEN;
        updateVisibility(batch, statistics, insertVisible);
        updateVisibility(batch, statisticsFooter, insertVisible);
    }

    /**
     * Nothing is cached for a component until its first call, so the first text for each component
     * is always sent.
     */
    private void updateText(final UpdateBatch batch, final TextBlock component, final StyledText text) {
        if (text.equals(textByComponent.get(component))) {
            return;
        }

        textByComponent.put(component, text);
        component.setText(batch, text);
    }

    /**
     * Keyed by component identity, so the same Visibility set twice on one widget is skipped,
     * while each other widget is tracked separately.
     */
    private void updateVisibility(final UpdateBatch batch, final Widget component, final Visibility visible) {
        if (visible.equals(visibilityByComponent.get(component))) {
            return;
        }

        visibilityByComponent.put(component, visible);
        component.setVisibility(batch, visible);
    }

    /**
     * Builds a new menu on every call from the current names and labels; when canInsert is false
     * it holds only the copy entry, otherwise insert comes first, then copy.
     */
    private ContextMenu buildMenu() {
        final SemanticKey copyMenuKey = SemanticKey.of("evaluations.menu.copy");
        final String copyText = emptyToSpace(copyLabel);
        final MenuEntry copyItem = MenuEntry.of(copyMenuKey, names.copyName(), copyText, copyMenuItem);
        if (!canInsert) {
            final List<MenuEntry> list = List.of(copyItem);
            return new ContextMenu(lineMenu, list);
        }

        final SemanticKey insertMenuKey = SemanticKey.of("evaluations.menu.insert");
        final String insertText = emptyToSpace(insertLabel);
        final List<MenuEntry> list =
            List.of(MenuEntry.of(insertMenuKey, names.insertName(), insertText, insertMenuItem), copyItem);
        return new ContextMenu(lineMenu, list);
    }

    /**
     * Each fact label's cached name is seeded with the starting text, matching the name it was
     * built with.
     */
    private List<TextBlock> createStatisticsLabels(final String text) {
        final ArrayList<TextBlock> list = new ArrayList<>(MAX_FACTS);
        for (int i = 0; i < MAX_FACTS; i++) {
            final TextBlock component = createCollapsibleLabel(SemanticKey.of("evaluations.statistics.fact." + i), text);
            list.add(component);
            valueByComponent.put(component, text);
        }

        return List.copyOf(list);
    }

    // Label and value components alternate in the returned list.
    private List<TextBlock> createPuzzleFacts(final String text) {
        final ArrayList<TextBlock> list = new ArrayList<>(MAX_FACTS * 2);
        for (int i = 0; i < MAX_FACTS; i++) {
            final TextBlock label = createLabel(SemanticKey.of("evaluations.puzzle.fact." + i + ".label"), text);
            list.add(label);
            valueByComponent.put(label, text);

            final TextBlock value = createLabel(SemanticKey.of("evaluations.puzzle.fact." + i + ".value"), text);
            list.add(value);
            valueByComponent.put(value, text);
        }

        return list;
    }

    /**
     * Appends the card to players as a side effect, so the call order fixes each card's index.
     */
    private PlayerCard createPlayer(final int index, final String text) {
        final SemanticKey key = SemanticKey.of("evaluations.play.player." + index);
        final PlayerCard player = new PlayerCard(key, text);
        players.add(player);
        return player;
    }

    /**
     * Both label builders set a single-space placeholder; this one keeps the builder's default
     * visibility policy.
     */
    private static TextBlock createLabel(final SemanticKey key, final String text) {
        final TextBlockBuilder builder = TextBlock.builder(key, text);
        builder.placeholder(SPACE);
        return builder.build();
    }

    /**
     * Same as createLabel but with its own collapsible visibility policy, built with the same
     * arguments as the shared policy in the constructor.
     */
    private static TextBlock createCollapsibleLabel(final SemanticKey key, final String text) {
        final TextBlockBuilder builder = TextBlock.builder(key, text);
        builder.placeholder(SPACE);
        builder.visibilityPolicy(new VisibilityPolicy(true, Visibility.HIDDEN));
        return builder.build();
    }

    /**
     * Applies the weight and tone over the whole string; empty input becomes a space first, so the
     * styled range is never zero length, for example "" gives a range from 0 to 1.
     */
    private static StyledText createStyledText(final String text, final TextWeight style, final TextTone alignment) {
        final String resolved = emptyToSpace(text);
        final StyledTextBuilder builder = StyledText.builder(resolved);
        builder.style(0, resolved.length(), style, alignment);
        return builder.build();
    }

    /**
     * Only the empty string is replaced; whitespace-only text passes through unchanged.
     */
    private static String emptyToSpace(final String s) {
        return s.isEmpty() ? SPACE : s;
    }
}
