// Stand-in for the virtual controls' VirtualList: a list that asks its model for the rows in view, paints them through its skin and tracks selection and scrolling
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyInput;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyResult;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.BaseSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.VirtualListSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Color;
import java.awt.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * A list over a model (see {@link TableReader}): only the rows in view are asked for. A skin
 * ({@link VirtualListSkin}) paints the rows when the list has one; otherwise each row's text is
 * drawn. A click selects a row, a second click on it or Enter chooses it.
 */
public class VirtualList extends Widget implements VirtualListView, VirtualRows {
    /** The style slot of the list's skin. */
    public static final StyleValue<Object> SKIN = new StyleValue<>("virtualList.skin", Object.class);
    /** The style slot of the skin that paints each row. */
    public static final StyleValue<Object> SKIN_SLOT = new StyleValue<>("virtualList.rowSkin", Object.class);
    /** The role a row renderer plays. */
    public static final String ROW_ROLE = "virtualList.row";
    /** The property that holds the list's cell renderer. */
    public static final String CELL_RENDERER = "virtualList.cellRenderer";

    private Object model;
    private TableReader reader = TableReader.of(null);
    private int rowHeight = 24;
    private int spacing;
    private int columns = 1;
    private int visibleRows = 6;
    private boolean selectable = true;
    private boolean stretch;
    private Object skin;
    private final Map<Object, Object> properties = new HashMap<>();
    private long selectedIndex = -1;
    private long focusedIndex = -1;
    private int scrollY;
    private final Set<Long> checked = new HashSet<>();
    private final Map<Long, Rect> rowBounds = new HashMap<>();
    final List<Consumer<? super SelectionEvent>> selection = new ArrayList<>();
    final List<Consumer<? super ChoiceEvent>> choice = new ArrayList<>();
    final List<Consumer<? super ActivationEvent>> activation = new ArrayList<>();

    public VirtualList(Object key, String name, Object model) {
        super(key, name);
        setModel(model);
    }

    public static VirtualListBuilder builder(Object key, String name, Object model) {
        return new VirtualListBuilder(key, name, model);
    }

    void configure(int rowHeight, int spacing, int columns, int visibleRows, boolean selectable, boolean stretch,
            Object skin, Map<Object, Object> properties) {
        this.rowHeight = Math.max(1, rowHeight);
        this.spacing = Math.max(0, spacing);
        this.columns = Math.max(1, columns);
        this.visibleRows = Math.max(1, visibleRows);
        this.selectable = selectable;
        this.stretch = stretch;
        this.skin = skin;
        this.properties.putAll(properties);
    }

    // ---- the model

    @Override
    public Object model() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
        this.reader = TableReader.of(model);
        if (selectedIndex >= reader.rows()) {
            selectedIndex = -1;
        }
        invalidate();
    }

    public void setModel(Batch batch, Object model) {
        batch.add(() -> setModel(model));
    }

    /** Replaces the rows when the batch commits; the content is read as a model (see {@link TableReader}). */
    public void setContent(Batch batch, Object content) {
        setModel(batch, content);
    }

    public void scheduleModel(Batch batch, Object model) {
        setModel(batch, model);
    }

    /** Forgets the selection and the checks and scrolls to the top. */
    public void reset() {
        selectedIndex = -1;
        focusedIndex = -1;
        scrollY = 0;
        checked.clear();
        invalidate();
    }

    // ---- rows in view

    @Override
    public int rowHeight() {
        return rowHeight + spacing;
    }

    /** The list's area inside its bounds. */
    public Rect viewportBounds() {
        Rect b = bounds();
        return new Rect(b.x(), b.y() - scrollY % rowHeight(), b.width(), b.height());
    }

    /** The area the rows are painted in. */
    public Rect clipBounds() {
        return bounds();
    }

    private long firstVisible() {
        return scrollY / rowHeight();
    }

    /** The model index of the row at the offset in view. */
    public long rowIndexAt(int offset) {
        long index = firstVisible() + offset;
        return index < reader.rows() ? index : -1;
    }

    /** The stable id of the row at the offset in view. */
    public long rowIdAt(int offset) {
        long index = rowIndexAt(offset);
        return index < 0 ? -1 : reader.key(index);
    }

    /** The key of the row at the offset in view: its stable id. */
    @Override
    public long rowKeyAt(int offset) {
        return rowIdAt(offset);
    }

    /** The text of the row at the offset in view. */
    public String rowTextAt(int offset) {
        long index = rowIndexAt(offset);
        return index < 0 ? "" : reader.cellText(index, 0);
    }

    /** Records where a skin painted the row, for clicks and automation. */
    public void layoutRow(long index, long id, Rect bounds, Object key) {
        rowBounds.put(index, bounds);
    }

    /** The offset in view of the focused row, or -1. */
    public int focusedIndex() {
        long offset = focusedIndex - firstVisible();
        return focusedIndex < 0 || offset < 0 ? -1 : (int) offset;
    }

    /** Whether the list is enabled: its skins draw the rows of a disabled list greyed. */
    public boolean isActive() {
        return isEnabled();
    }

    /** Whether a focus ring is to be painted on the focused row. */
    public boolean focusMode() {
        return isFocused() && focusedIndex >= 0;
    }

    // ---- selection

    @Override
    public boolean hasSelection() {
        return selectedIndex >= 0;
    }

    /** The stable id of the selected row, or -1. */
    public long selectedId() {
        return selectedIndex < 0 ? -1 : reader.key(selectedIndex);
    }

    @Override
    public boolean isChecked(long id) {
        return checked.contains(id);
    }

    /** Selects the row with the id; {@code column} is the column of a list with several. */
    public void select(long id, long column) {
        long index = reader.indexOfKey(id);
        selectIndex(index < 0 ? id : index);
    }

    /** Selects the row at the position (from 0); out-of-range positions select nothing. */
    public void selectRow(long index) {
        selectIndex(index);
    }

    /** Selects the row at the position (from 0) when the batch commits. */
    public void select(Batch batch, long index) {
        batch.add(() -> selectRow(index));
    }

    /** Shows the items of {@code model} when the batch commits. */
    public void setItems(Batch batch, Object model) {
        setModel(batch, model);
    }

    /** Lets the list go: no listener hears of it afterwards. */
    public void release() {
        selection.clear();
        choice.clear();
        activation.clear();
    }

    public void scheduleSelection(Batch batch, long id) {
        batch.add(() -> select(id, 0));
    }

    private void selectIndex(long index) {
        if (!selectable || index < 0 || index >= reader.rows()) {
            return;
        }
        selectedIndex = index;
        focusedIndex = index;
        long key = reader.key(index);
        reveal(index);
        for (Consumer<? super SelectionEvent> listener : selection) {
            listener.accept(new SelectionEvent(index, key));
        }
        invalidate();
    }

    private void choose() {
        if (selectedIndex < 0) {
            return;
        }
        long key = reader.key(selectedIndex);
        for (Consumer<? super ChoiceEvent> listener : choice) {
            listener.accept(new ChoiceEvent(selectedIndex));
        }
        for (Consumer<? super ActivationEvent> listener : activation) {
            listener.accept(new ActivationEvent(key));
        }
    }

    private void reveal(long index) {
        int top = (int) (index * rowHeight());
        int height = bounds().height();
        if (top < scrollY) {
            scrollY = top;
        } else if (height > 0 && top + rowHeight() > scrollY + height) {
            scrollY = top + rowHeight() - height;
        }
    }

    @Override
    protected boolean onWheel(int notches) {
        scrollBy(notches * 3);
        return true;
    }

    /** Scrolls by whole rows; positive goes down. */
    void scrollBy(int rows) {
        int max = (int) Math.max(0, reader.rows() * rowHeight() - bounds().height());
        scrollY = Math.clamp(scrollY + (long) rows * rowHeight(), 0, max);
        invalidate();
    }

    // ---- layout and painting

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        long rows = visibleRows;
        int width = stretch ? Integer.MAX_VALUE : TableReader.DEFAULT_WIDTH * 2 * columns;
        return constraints.constrain(width, rows * rowHeight());
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        Rect b = bounds();
        // A row revealed before the list grew may leave it scrolled past its rows.
        scrollY = (int) Math.clamp(scrollY, 0, Math.max(0, reader.rows() * rowHeight() - b.height()));
        int visible = b.height() / Math.max(1, rowHeight()) + 1;
        if (skin instanceof VirtualListSkin listSkin) {
            listSkin.paint(this, context);
            return;
        }
        if (skin instanceof BaseSkin rowSkin) {
            // A row skin paints the rows in view through its row-painting hook, the background too
            // when it says so.
            if (!rowSkin.paintsBackground()) {
                g.setColor(context.ground());
                g.fillRect(b.x(), b.y(), b.width(), b.height());
            }
            rowSkin.paintRows(this, context, visibleRowCount());
            return;
        }
        Shape clip = g.getClip();
        g.clipRect(b.x(), b.y(), b.width(), b.height());
        try {
            FontMetrics metrics = g.getFontMetrics();
            for (int offset = 0; offset < visible; offset++) {
                long index = rowIndexAt(offset);
                if (index < 0) {
                    break;
                }
                int y = b.y() + (int) (index * rowHeight() - scrollY);
                if (index == selectedIndex) {
                    g.setColor(VirtualTable.SELECTION);
                    g.fillRect(b.x(), y, b.width(), rowHeight);
                }
                java.awt.Font awt = g.getFont();
                reader.paint(new CellPaintContext(g, index, 0, new Rect(b.x(), y, b.width(), rowHeight),
                        reader.cellText(index, 0), index == selectedIndex, index == focusedIndex, isEnabled(),
                        new ApplicationFramework.UserInterface.Toolkit.Core.Render.Font(awt.getFamily(), awt.getSize2D(),
                                ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle.REGULAR),
                        new ApplicationFramework.UserInterface.Toolkit.Core.Render.Color(
                                (index == selectedIndex ? Color.WHITE : context.textColour(true)).getRGB()),
                        context.theme() == null ? new ThemeSheet() : context.theme(), 6));
                if (index == focusedIndex && isFocused()) {
                    g.setColor(VirtualTable.SELECTION.darker());
                    g.drawRect(b.x(), y, b.width() - 1, rowHeight - 1);
                }
            }
        } finally {
            g.setClip(clip);
        }
    }

    // ---- input

    /** The list takes the keyboard focus: its keys move and choose the selection. */
    @Override
    protected boolean isFocusable() {
        return true;
    }

    @Override
    protected EventResult onPointerPress(int x, int y) {
        long index = (y - bounds().y() + scrollY) / rowHeight();
        if (index < 0 || index >= reader.rows()) {
            return EventResult.IGNORED;
        }
        // A double-click's second press chooses the row; where nobody follows the selection a single
        // press does, for which choosing is the only answer a press gets (an inbox thread opens).
        boolean again = pressClicks == (selection.isEmpty() ? 1 : 2);
        selectIndex(index);
        if (again) {
            choose();
        }
        return EventResult.HANDLED;
    }

    @Override
    protected KeyResult onKeyPressed(KeyContext context, KeyInput input) {
        String key = input.key() == null ? "" : input.key().name();
        long rows = reader.rows();
        switch (key) {
            case "UP" -> selectIndex(Math.max(0, selectedIndex - 1));
            case "DOWN" -> selectIndex(Math.min(rows - 1, selectedIndex + 1));
            case "HOME" -> selectIndex(0);
            case "END" -> selectIndex(rows - 1);
            case "ENTER" -> choose();
            case "SPACE" -> {
                long id = selectedId();
                if (id >= 0 && !checked.add(id)) {
                    checked.remove(id);
                }
                invalidate();
            }
            default -> {
                return KeyResult.IGNORED;
            }
        }
        return KeyResult.CONSUMED;
    }

    // ---- state for the list views and skins of this package

    int visibleCount() {
        return bounds().height() / Math.max(1, rowHeight()) + 1;
    }

    long focusedRowIndex() {
        return focusedIndex;
    }

    long selectedRowIndex() {
        return selectedIndex;
    }

    long keyOf(long index) {
        return reader.key(index);
    }

    long rows() {
        return reader.rows();
    }

    Rect boundsOfRow(long index) {
        return rowBounds.get(index);
    }

    // ---- the list as rows (VirtualRows), as a row skin reads it

    @Override
    public long getRowCount() {
        return rows();
    }

    @Override
    public long getColumnCount() {
        return columns;
    }

    @Override
    public long getRowId(long position) {
        return position < 0 || position >= rows() ? -1 : keyOf(position);
    }

    @Override
    public long getRowPosition(long rowId) {
        return reader.indexOfKey(rowId);
    }

    // ---- the list as its skin sees it (VirtualListView)

    private boolean checkable;

    /** Whether rows show a check box (Space toggles the check of the selected row either way). */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        invalidate();
    }

    @Override
    public Rect rowViewport() {
        return viewportBounds();
    }

    @Override
    public Rect contentArea() {
        return bounds();
    }

    @Override
    public int visibleRowCount() {
        return (int) Math.max(0, Math.min(visibleCount(), rows() - firstVisible()));
    }

    @Override
    public long firstVisibleRow() {
        return firstVisible();
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public int keyboardFocusIndex() {
        return focusedIndex();
    }

    @Override
    public long selectedRowKey() {
        return selectedId();
    }

    @Override
    public long absoluteRowAt(int offset) {
        return rowIndexAt(offset);
    }

    @Override
    public RowState rowStateAt(int offset) {
        long index = rowIndexAt(offset);
        if (index >= 0 && index == selectedRowIndex()) {
            return RowState.SELECTED;
        }
        return index >= 0 && index == focusedRowIndex() ? RowState.FOCUSED : RowState.NORMAL;
    }

    @Override
    public void registerRowBounds(long rowKey, long index, Rect bounds, RowState state) {
        layoutRow(index, rowKey, bounds, state);
    }

    /** Scrolls so that the page of {@code pageSize} rows holding the row at {@code index} starts at the top. */
    @Override
    public void scrollTo(ApplicationFramework.UserInterface.Toolkit.Controls.UpdateContext context, long index,
            long pageSize) {
        long page = Math.max(1, pageSize);
        long first = Math.max(0, Math.min(index, Math.max(0, rows() - 1)));
        first -= first % page;
        scrollY = (int) Math.min(Integer.MAX_VALUE, first * rowHeight());
        invalidate();
    }
}
