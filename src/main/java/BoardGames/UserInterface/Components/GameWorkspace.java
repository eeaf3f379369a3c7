package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.PopupMenu;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.FixedHeight;
import ApplicationFramework.UserInterface.Toolkit.Controls.MenuView;
import ApplicationFramework.UserInterface.Toolkit.Controls.MutationBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.NativeView;
import ApplicationFramework.UserInterface.Toolkit.Controls.Region;
import ApplicationFramework.UserInterface.Toolkit.Controls.RegionSpecification;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.Tab;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabPage;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabbedPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextArea;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalStack;
import ApplicationFramework.UserInterface.Toolkit.Controls.Well;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.MenuBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ViewportReceiver;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.KeyScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextReplacement;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Builds the game workspace (identity header, move list cards, evaluation and annotation tabs) and
 * routes updates and events to its parts.
 */
public final class GameWorkspace {
    static final int SOUTH_HEIGHT = 115;
    static final int MAX_TEXT_LENGTH = 65_536;
    static final int DEFAULT_ROWS = 2;

    private final SemanticScope scope;
    private final IdentityPanel identity;
    private final MoveListCardPanel cards;
    private final Region tableRegion;
    private final MoveGridCell tableMenus;
    private final ConsumerSlot evaluationSink;
    private final VirtualTable tableView;
    private final VirtualTable scoresheetView;
    private final MoveGridCell scoresheetMenus;
    private final DocumentControl inlineSection;
    private final InlineWell inlineWell;
    private final ScrollPane inlineScroll;
    private final EvaluationControl evaluation;
    private final TextArea annotationSurface;
    private final SouthPanel southPanel;
    private final VerticalStack root;
    private final GameBindings bindings;

    private MoveListLabels opening;
    private MenuView columnMenu;
    private MoveTable tableRows;
    private ScoreSheet scoresheetRows;
    long selectedRow = 3L;
    private String annotationText;
    private Consumer<String> textReceiver;
    private boolean editing;
    boolean pending;

    private GameWorkspace(SemanticScope scope,
                          IdentityPanel identity,
                          MoveListCardPanel cards,
                          Region tableRegion,
                          MoveGridCell tableMenus,
                          ConsumerSlot evaluationSink,
                          VirtualTable tableView,
                          VirtualTable scoresheetView,
                          MoveGridCell scoresheetMenus,
                          DocumentControl inlineSection,
                          InlineWell inlineWell,
                          ScrollPane inlineScroll,
                          EvaluationControl evaluation,
                          TextArea annotationSurface,
                          SouthPanel southPanel,
                          VerticalStack root,
                          GameBindings bindings,
                          MoveListLabels opening,
                          MoveTable tableRows,
                          ScoreSheet scoresheetRows) {
        this.scope = scope;
        this.identity = identity;
        this.cards = cards;
        this.tableRegion = tableRegion;
        this.tableMenus = tableMenus;
        this.evaluationSink = evaluationSink;
        this.tableView = tableView;
        this.scoresheetView = scoresheetView;
        this.scoresheetMenus = scoresheetMenus;
        this.inlineSection = inlineSection;
        this.inlineWell = inlineWell;
        this.inlineScroll = inlineScroll;
        this.evaluation = evaluation;
        this.annotationSurface = annotationSurface;
        this.southPanel = southPanel;
        this.root = root;
        this.bindings = bindings;
        this.opening = opening;
        this.tableRows = tableRows;
        this.scoresheetRows = scoresheetRows;
    }

    /**
     * Builds the workspace from its opening state.
     *
     * @param scope the semantic scope to build in
     * @param opening the initial state
     * @param menus the menu source for the move views
     * @return the new workspace
     */
    public static GameWorkspace create(SemanticScope scope, WorkspaceOpening opening, MoveListSource menus) {
        final SemanticScope checkedScope = Objects.requireNonNull(scope, "scope");
        final var checkedOpening = Objects.requireNonNull(opening, "opening");
        final var checkedMenus = Objects.requireNonNull(menus, "menus");
        final var texts = checkedOpening.getTexts();

        final var identity = IdentityPanel.create(checkedScope.child("identity"), checkedOpening.getIdentity(),
            texts.identity());
        final int width = checkedOpening.getWidth();

        final SemanticKey tableId = checkedScope.key("table");
        final var tableRows = checkedOpening.getTable();
        final String tableName = texts.detail();
        final var tableBuilder = VirtualTable.builder(tableId, tableName, tableRows);
        final var variantSink = new ConsumerSlot();
        final var variantProvider = new SelectionProvider(KeyScope.of(checkedScope.child("variant-editor").path()),
                texts.variant(), variantSink);
        tableBuilder.menus(List.of(
            new MenuBinding(1L, variantProvider),
            new MenuBinding(3L, variantProvider)));
        tableBuilder.autoResizeColumns();
        tableBuilder.keyboardNavigation();
        tableBuilder.frozenColumns(0);
        tableBuilder.select(checkedOpening.getSelectedRow());
        final var tableView = tableBuilder.build();
        final var tableMenus = new MoveGridCell(checkedScope.key("table-menus"), tableView, checkedMenus);
        // The grid's context menus open as popups where they were asked for.
        tableMenus.bindInterceptor(PopupMenu::show);
        final var tableSpecification = checkedOpening.getTableSpec();
        final var tableRegionBuilder = Region.builder(checkedScope.key("table-region"), tableName,
            tableMenus, tableSpecification);
        tableRegionBuilder.layout(MoveListCardPanel.styleFor(1, width));
        final var tableRegionRoot = tableRegionBuilder.build();
        tableMenus.setRegion(tableRegionRoot);

        final SemanticKey scoresheetId = checkedScope.key("scoresheet");
        final var scoresheetRows = checkedOpening.getScoresheet();
        final String scoresheetName = texts.scoresheet();
        final var scoresheetBuilder = VirtualTable.builder(scoresheetId, scoresheetName, scoresheetRows);
        scoresheetBuilder.menus(List.of(
            new MenuBinding(2L, variantProvider),
            new MenuBinding(3L, variantProvider)));
        scoresheetBuilder.keyboardNavigation();
        final var scoresheetView = scoresheetBuilder.build();
        final var scoresheetMenus = MoveGridCell.create(checkedScope.key("scoresheet-menus"), scoresheetView,
            checkedMenus);
        scoresheetMenus.bindInterceptor(PopupMenu::show);
        final var scoresheetRegionBuilder = Region.builder(checkedScope.key("scoresheet-region"), scoresheetName,
            scoresheetMenus, tableSpecification);
        scoresheetRegionBuilder.layout(MoveListCardPanel.styleFor(2, width));
        final var scoresheetRegionRoot = scoresheetRegionBuilder.build();
        scoresheetMenus.setRegion(scoresheetRegionRoot);

        final SemanticKey inlineId = checkedScope.key("inline");
        final var inlineRows = checkedOpening.getDocument();
        final String inlineName = texts.inline();
        final var inlineSection = DocumentControl.create(inlineId, inlineName, inlineRows);
        final SemanticKey inlineWellId = checkedScope.key("inline-well");
        final var inlineWell = InlineWell.create(checkedScope.key("inline-menus"), inlineWellId, DEFAULT_ROWS,
            inlineSection, checkedMenus, variantSink);
        final SemanticKey cardsId = checkedScope.key("cards");
        final SemanticKey inlineScrollId = checkedScope.key("inline-scroll");
        final var inlineScrollBuilder = ScrollPane.builder(inlineWell);
        inlineScrollBuilder.key(inlineScrollId);
        final var inlineScroll = inlineScrollBuilder.build();
        final var inlineRegionBuilder = Region.builder(checkedScope.key("inline-region"), inlineName, inlineScroll,
            tableSpecification);
        inlineRegionBuilder.layout(MoveListCardPanel.styleFor(3, width));
        final var inlineRegionRoot = inlineRegionBuilder.build();
        inlineWell.setContent(inlineRegionRoot);
        final var cards = MoveListCardPanel.create(cardsId, tableRegionRoot, scoresheetRegionRoot,
            inlineRegionRoot, width);

        final var evaluation = EvaluationControl.create(checkedScope.key("evaluation"),
            checkedOpening.getEvaluationLabel(), checkedOpening.getSeries(), checkedOpening.getSelectedGame());
        final SemanticKey annotationId = checkedScope.key("annotation");
        final var annotationText = normalizeLineBreaks(checkedOpening.getAnnotation());
        final var annotationBuilder = TextArea.builder(
            annotationId, checkedOpening.getAnnotationLabel(),
            new TextContent(annotationText));
        annotationBuilder.maxLength(MAX_TEXT_LENGTH);
        final var annotationSurface = annotationBuilder.build();
        final var southPanel = createSouthPanel(
            checkedScope, checkedOpening, evaluation.getView(), annotationSurface);
        final var identityView = identity.getView();
        final SemanticKey rootId = checkedScope.key("root");
        final var rootBuilder = VerticalStack.builder(List.of(
            identityView,
            cards,
            southPanel.evaluationStrip));
        rootBuilder.key(rootId);
        final var root = rootBuilder.build();
        final var bindings = new GameBindings(tableView, tableRegionRoot, scoresheetView,
            scoresheetRegionRoot, inlineSection, inlineRegionRoot, variantProvider);

        final var workspace = new GameWorkspace(checkedScope, identity, cards, tableRegionRoot,
            tableMenus, variantSink, tableView, scoresheetView, scoresheetMenus, inlineSection, inlineWell,
            inlineScroll, evaluation, annotationSurface, southPanel, root, bindings, texts, tableRows,
            scoresheetRows);
        workspace.annotationText = annotationText;
        workspace.columnMenu = checkedOpening.getMenu();
        return workspace;
    }

    /**
     * Composes the evaluation and annotation strip around the prebuilt controls.
     */
    private static SouthPanel createSouthPanel(SemanticScope scope,
                                    WorkspaceOpening opening,
                                    Control evaluationView,
                                    TextArea annotationSurface) {
        final var evaluationTabId = scope.key("south-evaluation-tab");
        final var annotationTabId = scope.key("south-annotation-tab");
        final var evaluationLabel = opening.getEvaluationLabel();
        final var annotationLabel = opening.getAnnotationLabel();
        final var evaluationTab = new Tab(evaluationTabId, evaluationLabel, evaluationLabel);
        final var annotationTab = new Tab(annotationTabId, annotationLabel, annotationLabel);
        final List<Tab> tabs = List.of(evaluationTab, annotationTab);
        final var stripId = scope.key("south-strip");
        final var title = opening.getTexts().tab();
        final var strip = new TabStrip(stripId, title, tabs, evaluationTabId);
        final var evaluationHeightId = scope.key("south-evaluation-height");
        final var evaluationHeightBuilder = FixedHeight.builder(evaluationView);
        evaluationHeightBuilder.key(evaluationHeightId);
        evaluationHeightBuilder.height(SOUTH_HEIGHT);
        final var evaluationHeight = evaluationHeightBuilder.build();
        final var evaluationPage = new TabPage(evaluationTabId,
            scope.key("south-evaluation-page"), evaluationLabel, evaluationHeight);
        final var annotationWellId = scope.key("south-annotation-well");
        final var annotationWellBuilder = Well.builder(annotationSurface);
        annotationWellBuilder.key(annotationWellId);
        annotationWellBuilder.inset(DEFAULT_ROWS);
        final var annotationWell = annotationWellBuilder.build();
        final var annotationHeightId = scope.key("south-annotation-height");
        final var annotationHeightBuilder = FixedHeight.builder(annotationWell);
        annotationHeightBuilder.key(annotationHeightId);
        annotationHeightBuilder.height(SOUTH_HEIGHT);
        final var annotationHeight = annotationHeightBuilder.build();
        final List<TabPage> pages = List.of(
            evaluationPage,
            new TabPage(annotationTabId, scope.key("south-annotation-page"),
                annotationLabel, annotationHeight));
        final var evaluationStrip = new TabbedPane(scope.key("south"),
            title, strip, pages);
        return new SouthPanel(evaluationStrip, strip, evaluationTab, annotationTab,
            evaluationView, annotationSurface, annotationWell, evaluationLabel, annotationLabel);
    }

    public Control rootControl() {
        return root;
    }

    /** The view a window shows for the workspace: its root stack. */
    public NativeView getView() {
        return root;
    }

    public Control tableControl() {
        return cards.activeCard();
    }

    public SemanticKey rootTypeSemantics() {
        return root.semanticKey();
    }

    /**
     * Applies a replacement move table and restores its stored column widths.
     */
    public void setTable(UpdateBatch batch, MoveTable replacement, ColumnWidthRecorder widthStore) {
        final var checkedBatch = Objects.requireNonNull(batch, "batch");
        final var checkedReplacement = Objects.requireNonNull(replacement, "replacement");
        final var checkedWidthStore = Objects.requireNonNull(widthStore, "widthStore");
        tableRows = checkedReplacement;
        selectedRow = validRow(tableRows, selectedRow);
        tableView.setRows(checkedBatch, checkedReplacement);
        checkedWidthStore.applyTo(MutationBatch.within(checkedBatch), tableView, checkedReplacement);
    }

    public void setScoresheet(UpdateBatch batch, ScoreSheet replacement) {
        final var checkedBatch = Objects.requireNonNull(batch, "batch");
        final var checkedReplacement = Objects.requireNonNull(replacement, "replacement");
        scoresheetRows = checkedReplacement;
        scoresheetView.setRows(checkedBatch, checkedReplacement);
    }

    /**
     * Replaces the inline document.
     */
    public void setDocument(UpdateBatch batch, TokenDocument replacement) {
        final var checkedBatch = Objects.requireNonNull(batch, "batch");
        final var checkedReplacement = Objects.requireNonNull(replacement, "replacement");
        inlineSection.replaceDocument(checkedBatch, checkedReplacement);
    }

    public void setCard(UpdateBatch batch, int index) {
        cards.applyLayout(MutationBatch.within(batch), index);
    }

    public int tableRowCount() {
        return cards.getChildren().size();
    }

    /**
     * Selects one move in the table, scoresheet, inline and evaluation views.
     */
    public void selectRow(UpdateBatch batch, String variant, int move) {
        final var checkedBatch = Objects.requireNonNull(batch, "batch");
        final long tableRow = tableRows.rowIdForIndex(move);
        if (tableRow != 0L) {
            selectedRow = validRow(tableRows, selectedRow);
            tableView.select(checkedBatch, tableRow, selectedRow);
        }
        final var slot = scoresheetRows.findMoveSlot(move);
        if (slot != null) {
            scoresheetView.select(checkedBatch, slot.getRowId(), slot.getMoveIndex());
        }
        inlineSection.selectVariant(checkedBatch, variant, move);
        evaluation.setPly(checkedBatch, move);
    }

    /**
     * Keeps the requested id when the table has it, else falls back to 3, else to the table's first id.
     */
    private static long validRow(MoveTable table, long requested) {
        if (table.rowIndex(requested) >= 0) {
            return requested;
        }
        if (table.rowIndex(3L) >= 0) {
            return 3L;
        }
        return table.rowId(0L);
    }

    public void setSeries(UpdateBatch batch, EvaluationSeries replacement) {
        final var checkedBatch = Objects.requireNonNull(batch, "batch");
        evaluation.setSeries(checkedBatch, replacement);
    }

    public void setSelectedGame(UpdateBatch batch, TimelineLabels replacement) {
        final var checkedBatch = Objects.requireNonNull(batch, "batch");
        evaluation.setCaptions(checkedBatch, replacement);
    }

    /**
     * Updates the captions of both south tabs.
     */
    public void setSouthTexts(UpdateBatch batch, String evaluation, String annotation) {
        final var checkedBatch = Objects.requireNonNull(batch, "batch");
        southPanel.setTexts(checkedBatch, evaluation, annotation);
    }

    /**
     * Applies new opening texts; does nothing when they equal the current ones.
     */
    public void setOpening(UpdateBatch batch, MoveListLabels replacement) {
        final var checkedBatch = Objects.requireNonNull(batch, "batch");
        final var checkedReplacement = Objects.requireNonNull(replacement, "replacement");
        if (checkedReplacement.equals(opening)) {
            return;
        }
        opening = checkedReplacement;
        bindings.setOpening(checkedBatch, checkedReplacement);
        southPanel.setAnnotationText(checkedBatch, checkedReplacement.tab());
        identity.setStatus(checkedBatch, checkedReplacement.identity());
    }

    public void setEvaluationReceiver(UpdateBatch batch, ViewportReceiver receiver) {
        final var checkedBatch = Objects.requireNonNull(batch, "batch");
        final var checkedReceiver = Objects.requireNonNull(receiver, "receiver");
        evaluation.setReceiver(checkedBatch, checkedReceiver);
    }

    /**
     * Pushes externally supplied annotation text into the editor unless it is unchanged and no
     * update is in progress.
     */
    public void setAnnotationText(UpdateBatch batch, String raw) {
        final var checkedBatch = Objects.requireNonNull(batch, "batch");
        final var normalized = normalizeLineBreaks(raw);
        if (!editing && !pending && normalized.equals(annotationText)) {
            return;
        }
        final var preserved = TextReplacement.of(normalized);
        editing = true;
        annotationSurface.setText(checkedBatch, preserved);
    }

    /**
     * Ends an external text update and, unless a reset is pending, records the editor's text as current.
     */
    public void finishEditing() {
        if (!editing) {
            return;
        }
        editing = false;
        if (!pending) {
            annotationText = readAnnotationText();
        }
    }

    public void subscribeTextChanges(Consumer<String> receiver) {
        textReceiver = Objects.requireNonNull(receiver, "receiver");
        annotationSurface.addChangeListener(new TextChangeListener(this));
    }

    public void setText(String text) {
        annotationText = Objects.requireNonNull(text, "text");
    }

    public void refreshText() {
        if (!editing) {
            startTextRequest();
        }
    }

    final void commitText() {
        if (pending) {
            return;
        }
        final var current = readAnnotationText();
        if (current.equals(annotationText)) {
            return;
        }
        final var receiver = textReceiver;
        if (current.length() > MAX_TEXT_LENGTH || receiver == null) {
            if (!editing) {
                startTextRequest();
            }
            return;
        }
        receiver.accept(current);
    }

    /**
     * Reads the editor's full text.
     */
    private String readAnnotationText() {
        final var document = annotationSurface.document();
        final int length = Math.toIntExact(document.length());
        final var buffer = new TextBuffer(length, MAX_TEXT_LENGTH);
        document.copyTo(0L, length, buffer);
        return new String(buffer.array(), buffer.offset(), length);
    }

    /**
     * Converts CR, CRLF and the other line-break characters to LF; {@code null} becomes empty.
     */
    private static String normalizeLineBreaks(String text) {
        if (text == null) {
            return "";
        }
        final var builder = new StringBuilder();
        for (int index = 0; index < text.length(); index++) {
            char value = text.charAt(index);
            if (value == '\r') {
                builder.append('\n');
                if (index + 1 < text.length() && text.charAt(index + 1) == '\n') {
                    index++;
                }
                continue;
            }
            if (value == '\u0085' || value == '\u000B' || value == '\u000C'
                    || value == '\u2028' || value == '\u2029') {
                value = '\n';
            }
            builder.append(value);
        }
        return builder.toString();
    }

    private void startTextRequest() {
        pending = true;
        final var content = TextReplacement.of(annotationText);
        annotationSurface.resetText(content).completion()
            .whenComplete(new TextCompletion(this));
    }

    public void applyIdentity(UpdateBatch batch, IdentityView change) {
        identity.apply(batch, change);
    }

    /**
     * Forwards events from the table, scoresheet, inline and evaluation views to one receiver.
     */
    public void subscribeWorkspace(Consumer<WorkspaceEvent> receiver) {
        final var checkedReceiver = Objects.requireNonNull(receiver, "receiver");
        tableView.onSelection(new TableSelectionForwarder(this, checkedReceiver));
        scoresheetView.onSelection(new ScoresheetSelectionForwarder(this, checkedReceiver));
        inlineWell.subscribe(checkedReceiver);
        evaluation.subscribe(checkedReceiver);
    }

    public void subscribeIdentity(Consumer<IdentityEvent> receiver) {
        final var checkedReceiver = Objects.requireNonNull(receiver, "receiver");
        identity.subscribe(checkedReceiver);
    }

    /**
     * Routes variant-editor selection events to the receiver.
     */
    public void subscribeSelection(Consumer<SelectionEvent> receiver) {
        evaluationSink.setTarget(receiver);
    }

    static int toIndex(long row) {
        if (row <= 0L) {
            return 0;
        }
        return Math.toIntExact(row - 1L);
    }

    int scoresheetValueAt(long row, long column) {
        final long index = scoresheetRows.indexOfRow(row);
        if (index < 0L) {
            return 0;
        }
        final var cell = scoresheetRows.rowAt(index).cellAt(Math.toIntExact(column));
        return cell.isSet() ? cell.getValue() : 0;
    }

    /**
     * Installs the column menu of the table's header.
     */
    public void showMenu(UpdateBatch batch, MenuView menu) {
        final var checkedBatch = Objects.requireNonNull(batch, "batch");
        final var checkedMenu = Objects.requireNonNull(menu, "menu");
        checkedBatch.add(() -> columnMenu = checkedMenu);
    }

    public void setTableSpecification(UpdateBatch batch, RegionSpecification specification) {
        final var checkedBatch = Objects.requireNonNull(batch, "batch");
        final var checkedSpecification = Objects.requireNonNull(specification, "specification");
        tableRegion.setSpecification(checkedBatch, checkedSpecification);
    }

    Control tableControlAt(int index) {
        return cards.cardFor(index);
    }

    SemanticScope getScope() {
        return scope;
    }

    MenuView getColumnMenu() {
        return columnMenu;
    }

    MoveGridCell getTableMenus() {
        return tableMenus;
    }

    VirtualTable getTableView() {
        return tableView;
    }

    VirtualTable getScoresheetView() {
        return scoresheetView;
    }

    DocumentControl getInlineSection() {
        return inlineSection;
    }

    EvaluationControl getEvaluation() {
        return evaluation;
    }

    TabbedPane getSouthStrip() {
        return southPanel.evaluationStrip;
    }

    Well getSouthAnnotationWell() {
        return southPanel.annotationWell;
    }

    MoveGridCell getScoresheetMenus() {
        return scoresheetMenus;
    }

    InlineWell getInlineWell() {
        return inlineWell;
    }

    ScrollPane getInlineScroll() {
        return inlineScroll;
    }

    IdentityPanel getIdentity() {
        return identity;
    }
}
