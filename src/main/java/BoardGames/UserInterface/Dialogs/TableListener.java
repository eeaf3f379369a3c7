package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SortEvent;

import java.util.Objects;
import java.util.function.Consumer;

/** Hears a click on a column header of the legend table and has the picker sort by it. */
final class TableListener implements Consumer<SortEvent> {

    private final LegendPickerDialog picker;

    TableListener(final LegendPickerDialog picker) {
        this.picker = Objects.requireNonNull(picker, "picker");
    }

    @Override
    public void accept(final SortEvent event) {
        picker.onSortChanged(event);
    }
}
