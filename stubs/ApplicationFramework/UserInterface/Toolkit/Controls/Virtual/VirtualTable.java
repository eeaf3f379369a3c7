// Stand-in for the virtual controls' VirtualTable: a table that asks its model for the rows in view, lays them out in columns and tracks selection, scrolling and column widths
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyInput;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyResult;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Insets;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A table over a model (see {@link TableReader} for the models it reads). Only the rows in view
 * are asked for and painted; a vertical scroll offset says which. Column widths come from the
 * model unless set; a click selects a row (and cell), arrows move the selection, Enter activates.
 */
public class VirtualTable extends Widget implements VirtualListView {
    static final int SCROLL_BAR = 12;
    static final Color SELECTION = new Color(0x3874D8);

    private Object model;
    private TableReader reader = TableReader.of(null);
    private long revision;
    private int rowHeight = 22;
    private int headerHeight = 24;
    private int visibleRows = 8;
    private int cellPadding = 2;
    private boolean headerVisible = true;
    private boolean gridLines;
    private boolean stripeRows;
    private boolean cellSelection;
    private boolean multipleSelection;
    private boolean selectOnFocus = true;
    private boolean fillWidth;
    private final Map<Long, Integer> columnWidths = new HashMap<>();
    private long selectedRow = -1;
    private long selectedColumn = -1;
    private long focusedRow = -1;
    private long focusedColumn = -1;
    private int scrollY;
    private long sortColumn = -1;
    private boolean sortAscending = true;
    final List<Consumer<? super CellActivationEvent>> cellActivation = new ArrayList<>();
    final List<Consumer<? super ActivationEvent>> activation = new ArrayList<>();
    final List<RowActivationListener> rowActivation = new ArrayList<>();
    final List<RowSelectionListener> rowSelection = new ArrayList<>();
    final List<Consumer<? super SelectionEvent>> selection = new ArrayList<>();
    final List<Consumer<? super SelectionChange>> selectionChange = new ArrayList<>();
    final List<Consumer<? super HeaderClick>> headerClick = new ArrayList<>();
    /** Told when the user clicks a column header to sort by it. */
    final List<Consumer<? super SortEvent>> sortRequests = new ArrayList<>();
    final List<Consumer<? super RowRangeRequest>> rangeRequest = new ArrayList<>();
    final List<Consumer<? super CellActivation>> cellActivated = new ArrayList<>();
    final List<Consumer<? super RowUpdateEvent>> rowUpdate = new ArrayList<>();
    final List<Consumer<? super RowAction>> rowAction = new ArrayList<>();
    final List<RowListener> rowListeners = new ArrayList<>();
    final List<ButtonCellListener> buttonListeners = new ArrayList<>();
    final List<Consumer<? super RowFocusEvent>> focusListeners = new ArrayList<>();
    final List<WidthHandler> widthHandlers = new ArrayList<>();
    final List<ViewportHandler> viewportHandlers = new ArrayList<>();
    /** The list boxes the cells of some columns open. */
    List<MenuBinding> menuBindings = List.of();
    /** Whether a click on a column header asks to sort by it. */
    boolean sortable = true;
    /** Whether the first column shows a check box a click toggles. */
    boolean checkColumn;
    private final Map<Long, CheckState> checks = new HashMap<>();

    VirtualTable(Object key, String name, Object model) {
        super(key, name);
        setModel(model);
    }

    /** @param key the table's key in the semantics tree */
    public static VirtualTableBuilder builder(Object key, String name, Object model) {
        return new VirtualTableBuilder(key, name, model);
    }

    // ---- settings the builder hands over

    void configure(int rowHeight, int visibleRows, int cellPadding, boolean headerVisible, boolean gridLines,
            boolean stripeRows, boolean cellSelection, boolean multipleSelection, boolean selectOnFocus,
            boolean fillWidth) {
        this.rowHeight = Math.max(1, rowHeight);
        this.visibleRows = Math.max(1, visibleRows);
        this.cellPadding = Math.max(0, cellPadding);
        this.headerVisible = headerVisible;
        this.gridLines = gridLines;
        this.stripeRows = stripeRows;
        this.cellSelection = cellSelection;
        this.multipleSelection = multipleSelection;
        this.selectOnFocus = selectOnFocus;
        this.fillWidth = fillWidth;
    }

    // ---- the model

    @Override
    public Object model() {
        return model;
    }

    /** How often the model was replaced; a listener compares it with what it last saw. */
    public long modelRevision() {
        return revision;
    }

    public void setModel(Object model) {
        this.model = model;
        this.reader = TableReader.of(model);
        revision = revisionOf(model, revision + 1);
        clampSelection();
        askForRows();
        invalidate();
    }

    /** The revision a model gives with a public {@code long revision()}; else {@code fallback}. */
    private static long revisionOf(Object model, long fallback) {
        if (model == null) {
            return fallback;
        }
        try {
            java.lang.reflect.Method method = model.getClass().getMethod("revision");
            if (method.getReturnType() == long.class) {
                method.setAccessible(true);
                return (long) method.invoke(model);
            }
        } catch (ReflectiveOperationException | RuntimeException none) {
            // The model keeps no revision of its own.
        }
        return fallback;
    }

    public void setModel(Batch batch, Object model) {
        batch.add(() -> setModel(model));
    }

    public void scheduleModel(Batch batch, Object model) {
        setModel(batch, model);
    }

    public void setRows(Batch batch, Object model) {
        setModel(batch, model);
    }

    /** Forgets the selection and scrolls to the top. */
    public void reset() {
        selectedRow = -1;
        selectedColumn = -1;
        focusedRow = -1;
        focusedColumn = -1;
        scrollY = 0;
        invalidate();
    }

    public void relayout(Batch batch) {
        batch.add(this::invalidate);
    }

    /** Tells the listeners that the model changed the row with the key, and paints it again. */
    public void rowUpdated(long rowKey) {
        for (Consumer<? super RowUpdateEvent> listener : rowUpdate) {
            listener.accept(new RowUpdateEvent(rowKey));
        }
        invalidate();
    }

    /** Asks the action listeners for an action on the selected row. */
    public void requestRowAction(Map<Object, Object> attributes) {
        java.util.Optional<Long> row = selectedRow >= 0 ? java.util.Optional.of(reader.key(selectedRow))
                : java.util.Optional.empty();
        for (Consumer<? super RowAction> listener : rowAction) {
            listener.accept(new RowAction(revision, attributes, row));
        }
    }

    // ---- rows and columns

    @Override
    public int rowHeight() {
        return rowHeight;
    }

    public int headerHeight() {
        return headerVisible ? headerHeight : 0;
    }

    public int rowCount() {
        return (int) Math.min(Integer.MAX_VALUE, reader.rows());
    }

    public int columnCount() {
        return (int) Math.min(Integer.MAX_VALUE, reader.columns());
    }

    public int columnWidth(int column) {
        Integer set = columnWidths.get((long) column);
        return set != null ? set : reader.width(column);
    }

    /** The x of the column's left edge, from the table's left edge. */
    public int columnStart(int column) {
        int x = 0;
        for (int i = 0; i < column; i++) {
            x += columnWidth(i);
        }
        return x;
    }

    /** The key of the column at the view index, as the model names its columns; the index where it names none. */
    public long columnIdAt(int column) {
        if (model instanceof TableModel ids) {
            return ids.columnIdAt(column);
        }
        return model instanceof RevisionSource keys ? keys.columnKey(column) : column;
    }

    /** The model row shown at the visible row {@code viewRow}, counted from the first row scrolled into view. */
    public long modelRowAt(int viewRow) {
        long row = viewRow + firstVisibleRow();
        return viewRow >= 0 && row < rowCount() ? row : -1;
    }

    public void setColumnWidth(Batch batch, long column, int width) {
        batch.add(() -> resizeColumn(column, width));
    }

    /** Gives the column a width and tells the width handlers. */
    void resizeColumn(long column, int width) {
        int w = Math.max(8, width);
        columnWidths.put(column, w);
        for (WidthHandler handler : widthHandlers) {
            handler.widthChanged(new ColumnWidthChange(column, w));
        }
        invalidate();
    }

    /** Shows the sort arrow on a column. */
    public void setSortIndicator(long column, SortDirection direction) {
        sortColumn = column;
        sortAscending = direction != SortDirection.DESCENDING;
        invalidate();
    }

    public void showSortColumn(Batch batch, long column, SortOrder order) {
        batch.add(() -> setSortIndicator(column, order == SortOrder.DESCENDING ? SortDirection.DESCENDING
                : SortDirection.ASCENDING));
    }

    public void clearSortColumn() {
        sortColumn = -1;
        invalidate();
    }

    // ---- selection and focus

    public void select(long row, long column) {
        select(row, column, false, false);
    }

    /** Selects as the user does: {@code extend} (Shift) and {@code toggle} (Ctrl) go to the listeners. */
    private void select(long row, long column, boolean extend, boolean toggle) {
        selectedRow = row;
        selectedColumn = column;
        focusedRow = row;
        focusedColumn = column;
        clampSelection();
        revealSelection();
        fireSelection(extend, toggle);
        invalidate();
    }

    /**
     * Selects, when the batch commits and as a program does (the selection listeners are not told),
     * the row whose key is {@code rowKey} (as the model names its rows).
     */
    public void select(Batch batch, long rowKey, long column) {
        batch.add(() -> selectKey(rowKey, column));
    }

    /** Selects, as a program does, the row whose key is {@code rowKey}; a key the model lacks selects nothing. */
    void selectKey(long rowKey, long column) {
        for (long index = 0; index < reader.rows(); index++) {
            if (reader.key(index) == rowKey) {
                selectedRow = index;
                selectedColumn = column;
                focusedRow = index;
                focusedColumn = column;
                clampSelection();
                revealSelection();
                invalidate();
                return;
            }
        }
    }

    /**
     * Selects, as a program does (the selection listeners are not told), the cell of the row whose
     * key is {@code rowKey} and of the column whose id is {@code columnId}, as the model names them;
     * a key the model lacks clears the selection.
     */
    public void selectCell(long rowKey, long columnId) {
        long row = reader.indexOfKey(rowKey);
        if (row < 0) {
            clearSelection();
            return;
        }
        long column = model instanceof TableModel ids ? ids.columnOrdinalOf(columnId) : columnId;
        selectedRow = row;
        selectedColumn = column;
        focusedRow = row;
        focusedColumn = column;
        clampSelection();
        revealSelection();
        invalidate();
    }

    public void scheduleCellSelection(Batch batch, long row, long column) {
        select(batch, row, column);
    }

    public void clearSelection() {
        selectedRow = -1;
        selectedColumn = -1;
        invalidate();
    }

    public void focusCell(long row, long column) {
        focusedRow = row;
        focusedColumn = column;
        fireFocus();
        if (selectOnFocus) {
            select(row, column);
        } else {
            invalidate();
        }
    }

    /** Moves the keyboard focus to the row. */
    public void focusRow(long row, long column) {
        focusCell(row, column);
    }

    private void fireFocus() {
        if (focusedRow < 0 || focusedRow >= reader.rows()) {
            return;
        }
        long key = reader.key(focusedRow);
        for (Consumer<? super RowFocusEvent> listener : focusListeners) {
            listener.accept(new RowFocusEvent(key));
        }
    }

    public void clearFocus() {
        focusedRow = -1;
        focusedColumn = -1;
        invalidate();
    }

    /** Whether a row is selected. */
    public boolean isActive() {
        return selectedRow >= 0;
    }

    /** Scrolls so that the selected row is in view. */
    public void revealSelection() {
        if (selectedRow >= 0) {
            scrollToRow((int) selectedRow, 0);
        }
    }

    /**
     * Scrolls the row into view.
     *
     * @param offset pixels to keep above the row
     */
    public void scrollToRow(int row, long offset) {
        int viewport = rowsHeight();
        int top = row * rowHeight - (int) offset;
        if (top < scrollY) {
            scrollY = Math.max(0, top);
        } else if (top + rowHeight > scrollY + viewport) {
            scrollY = Math.max(0, top + rowHeight - viewport);
        }
        clampScroll();
        askForRows();
        invalidate();
    }

    private void clampSelection() {
        long rows = reader.rows();
        if (selectedRow >= rows) {
            selectedRow = rows - 1;
        }
        long columns = reader.columns();
        if (selectedColumn >= columns) {
            selectedColumn = columns - 1;
        }
    }

    /** Tells {@code listener} of every change of the selected row and column. */
    public void onSelection(Consumer<? super SelectionChange> listener) {
        selectionChange.add(java.util.Objects.requireNonNull(listener, "listener"));
    }

    /** Tells {@code listener} when a click on a column header asks to sort by it. */
    public void onSort(Consumer<? super SortEvent> listener) {
        sortRequests.add(java.util.Objects.requireNonNull(listener, "listener"));
    }

    private void fireSelection(boolean extend, boolean toggle) {
        long key = selectedRow >= 0 ? reader.key(selectedRow) : -1;
        for (Consumer<? super SelectionEvent> listener : selection) {
            listener.accept(new SelectionEvent(selectedRow, key));
        }
        for (RowSelectionListener listener : rowSelection) {
            listener.rowSelected(new RowSelectionEvent(key, Map.of()));
        }
        // A listener may add listeners (a view shown anew), so the ones told are those of now.
        for (Consumer<? super SelectionChange> listener : List.copyOf(selectionChange)) {
            listener.accept(new SelectionChange(key, selectedColumn, extend, toggle, false));
        }
    }

    private List<ColumnEditor> editors = List.of();

    /** The editors of the columns they name; a cell of such a column is edited when activated. */
    public void setEditors(List<? extends ColumnEditor> editors) {
        this.editors = List.copyOf(editors);
    }

    /** Opens the editor of the selected cell, if its column has one and the cell may be edited. */
    private void editSelectedCell(long key) {
        if (selectedColumn < 0) {
            return;
        }
        long columnId = model instanceof TableModel ids && selectedColumn >= 0 ? ids.columnIdAt(selectedColumn)
                : selectedColumn;
        for (ColumnEditor editor : editors) {
            if (editor.columnId() == columnId) {
                editor.editorFor(new CellContext(key, columnId, model)).ifPresent(
                        cell -> java.awt.EventQueue.invokeLater(() -> cell.edit(null)));
                return;
            }
        }
    }

    private void fireActivation() {
        if (selectedRow < 0) {
            return;
        }
        long key = reader.key(selectedRow);
        editSelectedCell(key);
        long columnKey = model instanceof VirtualColumns columns ? columns.columnKey(selectedColumn) : selectedColumn;
        for (Consumer<? super CellActivationEvent> listener : cellActivation) {
            listener.accept(new CellActivationEvent(key, columnKey, key));
        }
        for (Consumer<? super ActivationEvent> listener : activation) {
            listener.accept(new ActivationEvent(key));
        }
        for (RowActivationListener listener : rowActivation) {
            listener.rowActivated(new RowActivationEvent(key));
        }
        long columnId = model instanceof TableModel ids ? ids.columnIdAt(selectedColumn) : selectedColumn;
        for (Consumer<? super CellActivation> listener : cellActivated) {
            listener.accept(new CellActivation(key, columnId));
        }
        for (RowListener listener : rowListeners) {
            listener.rowPicked(new RowEvent(key));
        }
    }

    /** Tells the range listeners which rows came into view. */
    private void askForRows() {
        long first = firstVisibleRow();
        int count = rowsHeight() / rowHeight + 2;
        for (ViewportHandler handler : viewportHandlers) {
            handler.viewportChanged(new ViewportEvent(first, count));
        }
        for (Consumer<? super RowRangeRequest> listener : rangeRequest) {
            listener.accept(new RowRangeRequest(revision, first, count));
        }
    }

    // ---- geometry

    private int contentWidth() {
        int width = 0;
        for (int column = 0; column < columnCount(); column++) {
            width += columnWidth(column);
        }
        return width;
    }

    private int rowsHeight() {
        return Math.max(0, bounds().height() - headerHeight() - (contentWidth() > bounds().width() ? SCROLL_BAR : 0));
    }

    private boolean needsVerticalBar() {
        return (long) rowCount() * rowHeight > rowsHeight();
    }

    private void clampScroll() {
        int max = Math.max(0, rowCount() * rowHeight - rowsHeight());
        scrollY = Math.clamp(scrollY, 0, max);
    }

    @Override
    public long firstVisibleRow() {
        return scrollY / rowHeight;
    }

    public Rect verticalScrollBarBounds() {
        Rect b = bounds();
        if (!needsVerticalBar()) {
            return new Rect(b.x() + b.width(), b.y(), 0, 0);
        }
        return new Rect(b.x() + b.width() - SCROLL_BAR, b.y() + headerHeight(), SCROLL_BAR, rowsHeight());
    }

    public Rect horizontalScrollBarBounds() {
        Rect b = bounds();
        if (contentWidth() <= b.width()) {
            return new Rect(b.x(), b.y() + b.height(), 0, 0);
        }
        return new Rect(b.x(), b.y() + b.height() - SCROLL_BAR, b.width() - (needsVerticalBar() ? SCROLL_BAR : 0),
                SCROLL_BAR);
    }

    public Rect scrollCornerBounds() {
        Rect vertical = verticalScrollBarBounds();
        Rect horizontal = horizontalScrollBarBounds();
        if (vertical.width() == 0 || horizontal.height() == 0) {
            return new Rect(bounds().x() + bounds().width(), bounds().y() + bounds().height(), 0, 0);
        }
        return new Rect(vertical.x(), horizontal.y(), SCROLL_BAR, SCROLL_BAR);
    }

    /** The table's size for its rows in view, its columns and the padding. */
    public Size measure(LayoutContext context, Insets padding) {
        int width = (fillWidth ? Math.max(contentWidth(), 200) : contentWidth()) + padding.left() + padding.right();
        int height = headerHeight() + visibleRows * rowHeight + padding.top() + padding.bottom();
        return new Size(width, height);
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size size = measure(context, new Insets(0, 0, 0, 0));
        return constraints.constrain(size.width(), size.height());
    }

    // ---- painting

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        Rect b = bounds();
        // A row scrolled into view while the table had no room is brought back within its rows.
        clampScroll();
        Shape clip = g.getClip();
        g.clipRect(b.x(), b.y(), b.width(), b.height());
        try {
            // The theme's ground, header, grid and text colours (its ground shaded toward its text).
            java.awt.Color header = context.shade(0.06f);
            java.awt.Color grid = context.shade(0.15f);
            g.setColor(context.ground());
            g.fillRect(b.x(), b.y(), b.width(), b.height());
            FontMetrics metrics = g.getFontMetrics();
            int columns = columnCount();
            if (headerVisible) {
                g.setColor(header);
                g.fillRect(b.x(), b.y(), b.width(), headerHeight);
                int x = b.x();
                for (int column = 0; column < columns; column++) {
                    int w = columnWidth(column);
                    String title = reader.headerText(column);
                    if (column == sortColumn) {
                        title = title + (sortAscending ? " \u25B2" : " \u25BC");
                    }
                    g.setColor(context.shade(0.8f));
                    drawClipped(g, metrics, title, x, b.y(), w, headerHeight);
                    g.setColor(grid);
                    g.drawLine(x + w - 1, b.y(), x + w - 1, b.y() + headerHeight - 1);
                    x += w;
                }
                g.drawLine(b.x(), b.y() + headerHeight - 1, b.x() + b.width(), b.y() + headerHeight - 1);
            }
            int top = b.y() + headerHeight();
            int height = rowsHeight();
            long first = firstVisibleRow();
            long rows = reader.rows();
            for (long row = first; row < rows; row++) {
                int y = top + (int) (row * rowHeight - scrollY);
                if (y >= top + height) {
                    break;
                }
                boolean selected = reader.selected(row, selectedRow);
                if (selected && !cellSelection) {
                    g.setColor(SELECTION);
                    g.fillRect(b.x(), y, b.width(), rowHeight);
                } else if (stripeRows && row % 2 == 1) {
                    g.setColor(context.shade(0.03f));
                    g.fillRect(b.x(), y, b.width(), rowHeight);
                }
                int x = b.x();
                for (int column = 0; column < columns; column++) {
                    int w = columnWidth(column);
                    boolean cell = selected && cellSelection && column == selectedColumn;
                    if (cell) {
                        g.setColor(SELECTION);
                        g.fillRect(x, y, w, rowHeight);
                    }
                    boolean inverse = selected && (!cellSelection || cell);
                    java.awt.Font awt = g.getFont();
                    CellPaintContext painting = new CellPaintContext(g, row, column, new Rect(x, y, w, rowHeight),
                            reader.cellText(row, column), selected, row == focusedRow && column == focusedColumn,
                            isEnabled(), new Font(awt.getFamily(), awt.getSize2D(), FontStyle.REGULAR),
                            new ApplicationFramework.UserInterface.Toolkit.Core.Render.Color(
                                    (inverse ? Color.WHITE : context.textColour(true)).getRGB()),
                            context.theme() == null ? new ThemeSheet() : context.theme(), cellPadding);
                    reader.paint(painting);
                    // A cell painted in its own font leaves the next cell, and the controls after the table, theirs.
                    g.setFont(awt);
                    if (gridLines) {
                        g.setColor(grid);
                        g.drawRect(x, y, w - 1, rowHeight - 1);
                    }
                    x += w;
                }
                if (row == focusedRow && isFocused()) {
                    g.setColor(SELECTION.darker());
                    g.drawRect(b.x(), y, b.width() - 1, rowHeight - 1);
                }
            }
            Rect bar = verticalScrollBarBounds();
            if (bar.width() > 0) {
                int total = Math.max(1, rowCount() * rowHeight);
                int thumb = Math.max(16, bar.height() * bar.height() / total);
                int thumbY = bar.y() + (int) ((long) (bar.height() - thumb) * scrollY / Math.max(1, total - bar.height()));
                g.setColor(header);
                g.fillRect(bar.x(), bar.y(), bar.width(), bar.height());
                g.setColor(context.frame());
                g.fillRoundRect(bar.x() + 2, thumbY, bar.width() - 4, thumb, 6, 6);
            }
        } finally {
            g.setClip(clip);
        }
    }

    private void drawClipped(Graphics2D g, FontMetrics metrics, String text, int x, int y, int w, int h) {
        Shape clip = g.getClip();
        g.clipRect(x, y, w, h);
        int baseline = y + (h + metrics.getAscent() - metrics.getDescent()) / 2;
        g.drawString(text, x + cellPadding, baseline);
        g.setClip(clip);
    }

    // ---- input

    @Override
    protected EventResult onPointerPress(int x, int y) {
        Rect b = bounds();
        int localX = x - b.x();
        if (headerVisible && y < b.y() + headerHeight) {
            int column = columnAt(localX);
            if (column >= 0) {
                long columnId = model instanceof TableModel ids ? ids.columnIdAt(column) : column;
                for (Consumer<? super HeaderClick> listener : headerClick) {
                    listener.accept(new HeaderClick(columnId));
                }
                if (!sortable) {
                    return EventResult.HANDLED;
                }
                // A click on the column sorted by turns its order round; another column sorts ascending.
                SortDirection direction = column == sortColumn && sortAscending
                        ? SortDirection.DESCENDING : SortDirection.ASCENDING;
                for (Consumer<? super SortEvent> listener : sortRequests) {
                    listener.accept(new SortEvent(column, direction));
                }
            }
            return EventResult.HANDLED;
        }
        long row = (y - b.y() - headerHeight() + scrollY) / rowHeight;
        if (row < 0 || row >= reader.rows()) {
            return EventResult.IGNORED;
        }
        boolean again = pressClicks == 2;
        int column = columnAt(localX);
        if (checkColumn && column == 0) {
            long key = reader.key(row);
            CheckState state = checks.getOrDefault(key, CheckState.UNSET) == CheckState.CHECKED ? CheckState.UNCHECKED
                    : CheckState.CHECKED;
            checks.put(key, state);
            for (ButtonCellListener listener : buttonListeners) {
                listener.buttonPressed(new ButtonCellEvent(key, state));
            }
        }
        boolean extend = (pressModifiers & java.awt.event.InputEvent.SHIFT_DOWN_MASK) != 0;
        boolean toggle = (pressModifiers & java.awt.event.InputEvent.CTRL_DOWN_MASK) != 0;
        select(row, column, extend, toggle);
        // The second press of a double-click activates; a Shift or Ctrl click changes the selection only.
        if (again && !extend && !toggle) {
            // The click activates the cell clicked, whatever cell a selection listener selected since.
            selectedRow = row;
            selectedColumn = column;
            fireActivation();
        }
        return EventResult.HANDLED;
    }

    private int columnAt(int localX) {
        int x = 0;
        for (int column = 0; column < columnCount(); column++) {
            x += columnWidth(column);
            if (localX < x) {
                return column;
            }
        }
        return -1;
    }

    /** A table takes the focus when clicked: it moves its selection by the keys and has shortcuts of its own. */
    @Override
    protected boolean isFocusable() {
        return true;
    }

    @Override
    protected KeyResult onKeyPressed(KeyContext context, KeyInput input) {
        String key = input.key() == null ? "" : input.key().name();
        long rows = reader.rows();
        int page = Math.max(1, rowsHeight() / rowHeight);
        long target = switch (key) {
            case "UP" -> selectedRow - 1;
            case "DOWN" -> selectedRow + 1;
            case "PAGE_UP", "PAGE UP" -> selectedRow - page;
            case "PAGE_DOWN", "PAGE DOWN" -> selectedRow + page;
            case "HOME" -> 0;
            case "END" -> rows - 1;
            default -> Long.MIN_VALUE;
        };
        if (key.equals("ENTER")) {
            fireActivation();
            return KeyResult.CONSUMED;
        }
        if (target == Long.MIN_VALUE || rows == 0) {
            return KeyResult.IGNORED;
        }
        select(Math.clamp(target, 0, rows - 1), Math.max(0, selectedColumn));
        return KeyResult.CONSUMED;
    }

    @Override
    protected boolean onWheel(int notches) {
        scrollBy(notches * 3);
        return true;
    }

    /** Scrolls by whole rows; positive goes down. */
    void scrollBy(int rows) {
        scrollY += rows * rowHeight;
        clampScroll();
        askForRows();
        invalidate();
    }

    // ---- the table as a skin sees it (VirtualListView)

    @Override
    public int visibleRowCount() {
        long shown = rowsHeight() / Math.max(1, rowHeight) + 1;
        return (int) Math.max(0, Math.min(shown, reader.rows() - firstVisibleRow()));
    }

    /** The area the rows are laid out in: below the header, left of the scroll bar. */
    @Override
    public Rect rowViewport() {
        Rect b = bounds();
        return new Rect(b.x(), b.y() + headerHeight(), b.width() - verticalScrollBarBounds().width(), rowsHeight());
    }

    @Override
    public Rect contentArea() {
        return bounds();
    }

    @Override
    public boolean isCheckable() {
        return checkColumn;
    }

    @Override
    public boolean isChecked(long rowKey) {
        return checks.getOrDefault(rowKey, CheckState.UNSET) == CheckState.CHECKED;
    }

    @Override
    public boolean hasSelection() {
        return selectedRow >= 0;
    }

    @Override
    public long selectedRowKey() {
        return selectedRow >= 0 ? reader.key(selectedRow) : -1;
    }

    @Override
    public int keyboardFocusIndex() {
        long offset = focusedRow - firstVisibleRow();
        return focusedRow < 0 || offset < 0 ? -1 : (int) offset;
    }

    @Override
    public long absoluteRowAt(int offset) {
        long row = firstVisibleRow() + offset;
        return offset >= 0 && row < reader.rows() ? row : -1;
    }

    @Override
    public long rowKeyAt(int offset) {
        long row = absoluteRowAt(offset);
        return row < 0 ? -1 : reader.key(row);
    }

    @Override
    public RowState rowStateAt(int offset) {
        long row = absoluteRowAt(offset);
        if (row >= 0 && row == selectedRow) {
            return RowState.SELECTED;
        }
        return row >= 0 && row == focusedRow ? RowState.FOCUSED : RowState.NORMAL;
    }

    private final Map<Long, Rect> paintedRows = new HashMap<>();

    /** Records where a skin painted the row. */
    @Override
    public void registerRowBounds(long rowKey, long index, Rect bounds, RowState state) {
        paintedRows.put(rowKey, bounds);
    }

    /** Scrolls so that the page of {@code pageSize} rows holding the row at {@code index} starts at the top. */
    @Override
    public void scrollTo(ApplicationFramework.UserInterface.Toolkit.Controls.UpdateContext context, long index,
            long pageSize) {
        long page = Math.max(1, pageSize);
        long first = Math.max(0, Math.min(index, Math.max(0, reader.rows() - 1)));
        first -= first % page;
        scrollY = (int) Math.min(Integer.MAX_VALUE, first * rowHeight);
        clampScroll();
        askForRows();
        invalidate();
    }
}
