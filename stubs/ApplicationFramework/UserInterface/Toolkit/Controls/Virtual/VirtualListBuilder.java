// Stand-in for the virtual controls' VirtualListBuilder: collects a virtual list's rows, skin, selection rules and listeners
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.DisplayState;
import ApplicationFramework.UserInterface.Toolkit.Controls.Fill;
import ApplicationFramework.UserInterface.Toolkit.Controls.PresenceFlag;
import ApplicationFramework.UserInterface.Toolkit.Controls.PropertyValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.SelectionMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Presence;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.VisibilitySpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class VirtualListBuilder {
    private final Object key;
    private final String name;
    private final Object model;
    private int rowHeight = 24;
    private int spacing;
    private int columns = 1;
    private int visibleRows = 6;
    private boolean selectable = true;
    private boolean stretch;
    private boolean headerVisible;
    private Object skin;
    private ScrollPolicy scrollPolicy;
    private Visibility visibility;
    private final Map<Object, Object> properties = new HashMap<>();
    private final List<Consumer<VirtualList>> wiring = new ArrayList<>();

    VirtualListBuilder(Object key, String name, Object model) {
        this.key = key;
        this.name = name;
        this.model = model;
    }

    public VirtualListBuilder rowHeight(int height) {
        this.rowHeight = height;
        return this;
    }

    public VirtualListBuilder setRowHeight(int height) {
        return rowHeight(height);
    }

    /** Room between rows. */
    public VirtualListBuilder spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public VirtualListBuilder setSpacing(int spacing) {
        return spacing(spacing);
    }

    public VirtualListBuilder columns(int columns) {
        this.columns = columns;
        return this;
    }

    public VirtualListBuilder visibleRows(int rows) {
        this.visibleRows = rows;
        return this;
    }

    /** Whether the list takes all the width it is given. */
    public VirtualListBuilder stretch(boolean stretch) {
        this.stretch = stretch;
        return this;
    }

    public VirtualListBuilder setHeaderVisible(boolean visible) {
        this.headerVisible = visible;
        return this;
    }

    public VirtualListBuilder selectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public VirtualListBuilder selectionMode(SelectionMode mode) {
        return selectable(mode != null);
    }

    public VirtualListBuilder singleSelection() {
        return selectable(true);
    }

    public VirtualListBuilder scrollPolicy(ScrollPolicy policy) {
        this.scrollPolicy = policy;
        return this;
    }

    /** The skin that paints the rows. */
    public VirtualListBuilder skin(SkinBinding<?> binding) {
        this.skin = binding.skin();
        return this;
    }

    public VirtualListBuilder setRenderer(RowRenderer renderer) {
        this.skin = renderer.skin();
        return this;
    }

    public VirtualListBuilder property(PropertyValue value) {
        properties.put(value.key(), value.value());
        return this;
    }

    public VirtualListBuilder visibility(VisibilitySpec spec) {
        if (spec.explicit()) {
            this.visibility = spec.visibility();
        }
        return this;
    }

    public VirtualListBuilder setPresence(PresenceFlag flag) {
        if (flag.explicit()) {
            this.visibility = flag.presence() == Presence.PRESENT ? Visibility.VISIBLE : Visibility.COLLAPSED;
        }
        return this;
    }

    /** Whether the list starts enabled and shown. */
    public VirtualListBuilder display(DisplayState state) {
        this.visibility = state.visibility();
        wiring.add(list -> list.setEnabled(state.enabled()));
        return this;
    }

    /** How the list fills the room it is given: across, down or both. */
    public VirtualListBuilder fill(Fill fill) {
        this.stretch = fill != null;
        return this;
    }

    public VirtualListBuilder onSelectionChanged(Consumer<SelectionEvent> listener) {
        wiring.add(list -> list.selection.add(listener));
        return this;
    }

    /** Told the key of each row the user selects. */
    public VirtualListBuilder setRowSelectListener(java.util.function.LongConsumer listener) {
        java.util.Objects.requireNonNull(listener, "listener");
        return onSelectionChanged(event -> listener.accept(event.selectedKey()));
    }

    /** Told the key of each row the user activates. */
    /** The listener of row actions, as {@link #setRowActionListener} takes it. */
    public VirtualListBuilder listener(java.util.function.LongConsumer listener) {
        return setRowActionListener(listener);
    }

    public VirtualListBuilder setRowActionListener(java.util.function.LongConsumer listener) {
        java.util.Objects.requireNonNull(listener, "listener");
        return onActivate(event -> listener.accept(event.key()));
    }

    /** The row (by position, from 0) selected when the list is built. */
    public VirtualListBuilder selectedIndex(long index) {
        wiring.add(list -> list.selectRow(index));
        return this;
    }

    /** Told of each change of the selected row. */
    public VirtualListBuilder onSelect(Consumer<SelectionEvent> listener) {
        return onSelectionChanged(listener);
    }

    public VirtualListBuilder onItemChosen(Consumer<ChoiceEvent> listener) {
        wiring.add(list -> list.choice.add(listener));
        return this;
    }

    public VirtualListBuilder onActivate(Consumer<ActivationEvent> listener) {
        wiring.add(list -> list.activation.add(listener));
        return this;
    }

    private ApplicationFramework.UserInterface.Toolkit.Controls.ControlStatus disabledState;

    /** Whether the list starts enabled, and the reason shown while it is not. */
    public VirtualListBuilder disabledState(ApplicationFramework.UserInterface.Toolkit.Controls.ControlStatus status) {
        disabledState = java.util.Objects.requireNonNull(status, "status");
        return this;
    }

    public VirtualList build() {
        VirtualList list = new VirtualList(key, name, model);
        if (disabledState != null) {
            list.setEnabled(disabledState.enabled());
            if (!disabledState.enabled() && disabledState.disabledReason() != null) {
                list.setDescription(disabledState.disabledReason());
            }
        }
        list.configure(rowHeight, spacing, columns, visibleRows, selectable, stretch, skin, properties);
        if (visibility != null) {
            list.setVisibility(visibility);
        }
        for (Consumer<VirtualList> wire : wiring) {
            wire.accept(list);
        }
        return list;
    }
}
