// Stand-in for the virtual controls' VirtualTableBuilder: collects a virtual table's look, selection rules and listeners
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class VirtualTableBuilder extends TableBuilder {
    /** Hears that a cell was activated. */
    @FunctionalInterface
    public interface CellActivationListener {
        void cellActivated(CellActivationEvent event);
    }

    /** Hears that a row was activated, by its key. */
    @FunctionalInterface
    public interface KeyActivationListener {
        void activated(ActivationEvent event);
    }

    private final Object key;
    private final String name;
    private final Object model;
    private int rowHeight = 22;
    private int visibleRows = 8;
    private int cellPadding = 2;
    private boolean headerVisible = true;
    private boolean gridLines;
    private boolean stripeRows;
    private boolean cellSelection;
    private boolean multipleSelection;
    private boolean selectOnFocus = true;
    private boolean fillWidth;
    private ScrollPolicy scrollPolicy;
    private StyleSelection style;
    private final List<TextColumnEditor> textEditors = new ArrayList<>();
    private final List<Consumer<VirtualTable>> wiring = new ArrayList<>();

    VirtualTableBuilder(Object key, String name, Object model) {
        this.key = key;
        this.name = name;
        this.model = model;
    }

    public VirtualTableBuilder rowHeight(int height) {
        this.rowHeight = height;
        return this;
    }

    public VirtualTableBuilder itemHeight(int height) {
        return rowHeight(height);
    }

    /** Extra height over the text's, split above and below each row. */
    public VirtualTableBuilder rowPadding(int padding) {
        this.rowHeight += 2 * padding;
        return this;
    }

    public VirtualTableBuilder cellPadding(int padding) {
        this.cellPadding = padding;
        return this;
    }

    /** How many rows the table asks room for. */
    public VirtualTableBuilder visibleRows(int rows) {
        this.visibleRows = rows;
        return this;
    }

    public VirtualTableBuilder headerVisible(boolean visible) {
        this.headerVisible = visible;
        return this;
    }

    public VirtualTableBuilder showHeader() {
        return headerVisible(true);
    }

    public VirtualTableBuilder hideHeader() {
        return headerVisible(false);
    }

    public VirtualTableBuilder gridLines(boolean shown) {
        this.gridLines = shown;
        return this;
    }

    public VirtualTableBuilder showGrid() {
        return gridLines(true);
    }

    /** Whether a click on a column header asks to sort by it. */
    public VirtualTableBuilder sortable(boolean sortable) {
        wiring.add(table -> table.sortable = sortable);
        return this;
    }

    public VirtualTableBuilder stripeRows() {
        this.stripeRows = true;
        return this;
    }

    /** The table asks for at least the width of its columns, or more when there is room. */
    public VirtualTableBuilder fillWidth() {
        this.fillWidth = true;
        return this;
    }

    public VirtualTableBuilder fillHeight() {
        this.visibleRows = Math.max(visibleRows, 16);
        return this;
    }

    /** Columns keep the widths the model gives them. */
    public VirtualTableBuilder fitColumns() {
        return this;
    }

    /** The list boxes the cells of some columns open. */
    public VirtualTableBuilder menus(List<MenuBinding> bindings) {
        List<MenuBinding> copy = List.copyOf(bindings);
        wiring.add(table -> table.menuBindings = copy);
        return this;
    }

    /** Columns widen to fill the table's width. */
    public VirtualTableBuilder autoResizeColumns() {
        return fillWidth();
    }

    /** Arrow keys move the selection, and the row that takes the focus takes the selection. */
    public VirtualTableBuilder keyboardNavigation() {
        return selectOnFocus(true);
    }

    /** The first {@code count} columns stay in place; the table scrolls only vertically, so all do. */
    public VirtualTableBuilder frozenColumns(int count) {
        return this;
    }

    /** The table starts with the row whose key is {@code rowKey} selected. */
    public VirtualTableBuilder select(long rowKey) {
        wiring.add(table -> table.selectKey(rowKey, -1));
        return this;
    }

    public VirtualTableBuilder singleSelection() {
        this.multipleSelection = false;
        return this;
    }

    public VirtualTableBuilder multipleSelection() {
        this.multipleSelection = true;
        return this;
    }

    /** @param mode 0 for none or one row, 1 or more for several rows */
    public VirtualTableBuilder selectionMode(int mode) {
        this.multipleSelection = mode > 1;
        return this;
    }

    /** Cells, not whole rows, are selected. */
    public VirtualTableBuilder cellSelection() {
        this.cellSelection = true;
        return this;
    }

    public VirtualTableBuilder selectOnFocus(boolean select) {
        this.selectOnFocus = select;
        return this;
    }

    public VirtualTableBuilder scrollPolicy(ScrollPolicy policy) {
        this.scrollPolicy = policy;
        return this;
    }

    public VirtualTableBuilder style(StyleSelection style) {
        this.style = style;
        return this;
    }

    /** Editors for the text columns they name. */
    public VirtualTableBuilder textEditors(List<TextColumnEditor> editors) {
        this.textEditors.addAll(editors);
        return this;
    }

    private final List<ColumnEditor> otherEditors = new ArrayList<>();

    /** Editors choosing one of a few values, for the columns they name. */
    public VirtualTableBuilder choiceEditors(List<ChoiceColumnEditor> editors) {
        this.otherEditors.addAll(editors);
        return this;
    }

    /** Date editors for the columns they name. */
    public VirtualTableBuilder dateEditors(List<DateColumnEditor> editors) {
        this.otherEditors.addAll(editors);
        return this;
    }

    public VirtualTableBuilder onActivate(RowActivationListener listener) {
        wiring.add(table -> table.rowActivation.add(listener));
        return this;
    }

    public VirtualTableBuilder onActivate(CellActivationListener listener) {
        wiring.add(table -> table.cellActivation.add(listener::cellActivated));
        return this;
    }

    public VirtualTableBuilder onActivate(KeyActivationListener listener) {
        wiring.add(table -> table.activation.add(listener::activated));
        return this;
    }

    public VirtualTableBuilder onCellActivation(Consumer<CellActivation> listener) {
        wiring.add(table -> table.cellActivated.add(listener));
        return this;
    }

    public VirtualTableBuilder onSelect(RowSelectionListener listener) {
        wiring.add(table -> table.rowSelection.add(listener));
        return this;
    }

    public VirtualTableBuilder onSelection(Consumer<SelectionEvent> listener) {
        wiring.add(table -> table.selection.add(listener));
        return this;
    }

    public VirtualTableBuilder onSelectionChange(Consumer<SelectionChange> listener) {
        wiring.add(table -> table.selectionChange.add(listener));
        return this;
    }

    public VirtualTableBuilder onHeaderClick(Consumer<HeaderClick> listener) {
        wiring.add(table -> table.headerClick.add(listener));
        return this;
    }

    /** Tells {@code listener} when the user clicks a column header to sort by that column. */
    public VirtualTableBuilder tableListener(Consumer<? super SortEvent> listener) {
        wiring.add(table -> table.sortRequests.add(listener));
        return this;
    }

    public VirtualTableBuilder onRangeRequest(Consumer<RowRangeRequest> listener) {
        wiring.add(table -> table.rangeRequest.add(listener));
        return this;
    }

    /** Row updates come from the model's owner; the listener hears of them through the table. */
    public VirtualTableBuilder onRowUpdate(Consumer<RowUpdateEvent> listener) {
        wiring.add(table -> table.rowUpdate.add(listener));
        return this;
    }

    public VirtualTableBuilder onRowAction(Consumer<RowAction> listener) {
        wiring.add(table -> table.rowAction.add(listener));
        return this;
    }

    @Override
    public VirtualTableBuilder setVisibleRowCount(int rows) {
        return visibleRows(rows);
    }

    @Override
    public VirtualTableBuilder setRowHeight(int height) {
        return rowHeight(height);
    }

    @Override
    public VirtualTableBuilder setRowListener(RowListener listener) {
        wiring.add(table -> table.rowListeners.add(listener));
        return this;
    }

    @Override
    public VirtualTableBuilder setButtonListener(ButtonCellListener listener) {
        wiring.add(table -> {
            table.checkColumn = true;
            table.buttonListeners.add(listener);
        });
        return this;
    }

    /** Wires the listeners collected so far into the table. */
    void wire(VirtualTable table) {
        List<ColumnEditor> editors = new ArrayList<>(textEditors);
        editors.addAll(otherEditors);
        table.setEditors(editors);
        table.configure(rowHeight, visibleRows, cellPadding, headerVisible, gridLines, stripeRows, cellSelection,
                multipleSelection, selectOnFocus, fillWidth);
        for (Consumer<VirtualTable> wire : wiring) {
            wire.accept(table);
        }
    }

    /** Adds a wiring step, for the builders of the table's kinds. */
    void addWiring(Consumer<VirtualTable> step) {
        wiring.add(step);
    }

    /** Makes the table; the builders of the table's kinds make theirs. */
    VirtualTable create(Object key, String name, Object model) {
        return new VirtualTable(key, name, model);
    }

    @Override
    public VirtualTable build() {
        VirtualTable table = create(key, name, model);
        wire(table);
        return table;
    }
}
