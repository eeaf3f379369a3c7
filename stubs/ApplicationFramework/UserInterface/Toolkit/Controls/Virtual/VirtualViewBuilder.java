// Stand-in for the virtual controls' VirtualViewBuilder: collects a virtual view's look, selection rules and handlers
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.SelectionMode;

public final class VirtualViewBuilder extends VirtualTableBuilder {
    private int frozenColumns;
    private boolean sortable;

    VirtualViewBuilder(Object key, String name, Object source) {
        super(key, name, source);
    }

    @Override
    public VirtualViewBuilder rowHeight(int height) {
        super.rowHeight(height);
        return this;
    }

    /** Rows are at least this high. */
    public VirtualViewBuilder minimumRowHeight(int height) {
        return rowHeight(Math.max(height, 16));
    }

    @Override
    public VirtualViewBuilder hideHeader() {
        super.hideHeader();
        return this;
    }

    /** A click selects the whole row, not one cell. */
    public VirtualViewBuilder fullRowSelection() {
        // This stub leaves the view unchanged here, while the toolkit's builder turns on whole-row
        // selection.
        return this;
    }

    public VirtualViewBuilder sortable(boolean sortable) {
        this.sortable = sortable;
        return this;
    }

    /**
     * This stub ignores the mode and always sets single selection; the toolkit's builder applies
     * the given mode.
     */
    public VirtualViewBuilder selectionMode(SelectionMode mode) {
        singleSelection();
        return this;
    }

    /** The first columns stay in place when the view scrolls sideways. */
    public VirtualViewBuilder frozenColumns(int columns) {
        this.frozenColumns = columns;
        return this;
    }

    public VirtualViewBuilder selectionHandler(SelectionHandler handler) {
        onSelection(handler::selectionChanged);
        return this;
    }

    public VirtualViewBuilder activationHandler(ActivationHandler handler) {
        onActivate((KeyActivationListener) handler::activated);
        return this;
    }

    public VirtualViewBuilder widthHandler(WidthHandler handler) {
        addWiring(view -> view.widthHandlers.add(handler));
        return this;
    }

    public VirtualViewBuilder viewportHandler(ViewportHandler handler) {
        addWiring(view -> view.viewportHandlers.add(handler));
        return this;
    }

    @Override
    VirtualTable create(Object key, String name, Object model) {
        return new VirtualView(key, name, model);
    }

    @Override
    public VirtualView build() {
        return (VirtualView) super.build();
    }
}
