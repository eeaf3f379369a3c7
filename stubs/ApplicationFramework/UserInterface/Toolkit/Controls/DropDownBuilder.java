// Stand-in for the toolkit's DropDownBuilder: sets a DropDown's key, label, options, selection and listeners, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Objects;

public final class DropDownBuilder extends ChoicePopup.Settings {
    DropDownBuilder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        super(key, name, popup, options);
    }

    /** The option selected when the control is built. */
    public DropDownBuilder selected(Object key) {
        selected = key;
        return this;
    }

    /** The option at this index is selected when the drop-down is built. */
    public DropDownBuilder selectedRow(long index) {
        selected = options.get(Math.toIntExact(index)).<Object>key();
        return this;
    }

    /** Tells {@code listener} of each option the user chooses, with the drop-down and the option's key. */
    public DropDownBuilder onSelect(java.util.function.Consumer<? super DropDownSelection> listener) {
        Objects.requireNonNull(listener, "listener");
        listeners.add(event -> listener.accept(new DropDownSelection(event.getSource(), event.getKey())));
        return this;
    }

    /** Tells {@code listener} the index of the row the user chooses. */
    public DropDownBuilder onSelection(RowSelectionListener listener) {
        Objects.requireNonNull(listener, "listener");
        listeners.add(event -> {
            int row = ((ChoicePopup) event.getSource()).getSelectedIndex();
            listener.rowSelected(new RowSelectionEvent(row, row, java.util.Map.of()));
        });
        return this;
    }

    /** Whether the drop-down starts enabled, and the reason shown while it is not. */
    public DropDownBuilder status(ControlStatus status) {
        this.status = java.util.Objects.requireNonNull(status, "status");
        return this;
    }

    private ControlStatus status;
    private Tooltip tooltip;

    /** The tooltip the drop-down shows. */
    public DropDownBuilder tooltip(Tooltip replacement) {
        tooltip = replacement;
        return this;
    }
    private ControlState state;

    /** Whether the drop-down starts enabled, and how it is shown. */
    public DropDownBuilder status(ControlState state) {
        this.state = java.util.Objects.requireNonNull(state, "state");
        return this;
    }

    public DropDown build() {
        DropDown dropDown = new DropDown(this);
        if (tooltip != null) {
            dropDown.setTooltip(tooltip);
        }
        if (status != null) {
            status.applyTo(dropDown);
        }
        if (state != null) {
            ControlStatus.apply(state, dropDown);
        }
        return dropDown;
    }
}
