package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the answer of the find dialog the legend picker opened: the picker may open it again,
 * and a text that was entered becomes the picker's search.
 */
final class PlayDialogResultHandler implements Consumer<String> {

    private final LegendPickerDialog picker;

    PlayDialogResultHandler(final LegendPickerDialog picker) {
        this.picker = Objects.requireNonNull(picker, "picker");
    }

    /** @param text the trimmed find text, or {@code null} when the find dialog was cancelled */
    @Override
    public void accept(final String text) {
        picker.dialogOpen = false;
        if (text != null) {
            picker.onSearchTextChanged(text);
        }
    }
}
