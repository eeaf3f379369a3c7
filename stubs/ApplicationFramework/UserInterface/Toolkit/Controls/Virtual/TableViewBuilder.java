// Stand-in for the virtual controls' TableViewBuilder: collects a table view's rows, check column and listeners
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.util.function.Consumer;

public final class TableViewBuilder extends VirtualTableBuilder {
    TableViewBuilder(Object key, String name, Object model) {
        super(key, name, model);
    }

    @Override
    public TableViewBuilder rowHeight(int height) {
        super.rowHeight(height);
        return this;
    }

    /** The first column shows a check box a click toggles. */
    public TableViewBuilder withCheckColumn() {
        addWiring(view -> view.checkColumn = true);
        return this;
    }

    /** The column renderers; each hears the changes of the check cells. */
    public TableViewBuilder columns(java.util.List<ColumnRenderer> renderers) {
        for (ColumnRenderer renderer : renderers) {
            addWiring(view -> view.buttonListeners.add(renderer::checkToggled));
        }
        return this;
    }

    public TableViewBuilder onFocus(Consumer<RowFocusEvent> listener) {
        addWiring(view -> view.focusListeners.add(listener));
        return this;
    }

    @Override
    public TableViewBuilder onActivate(RowActivationListener listener) {
        super.onActivate(listener);
        return this;
    }

    @Override
    VirtualTable create(Object key, String name, Object model) {
        return new TableView(key, name, model);
    }

    @Override
    public TableView build() {
        return (TableView) super.build();
    }
}
