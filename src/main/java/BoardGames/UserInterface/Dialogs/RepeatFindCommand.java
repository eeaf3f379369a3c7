package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/** The legend picker's repeat-find button: moves the selection to the next row found. */
final class RepeatFindCommand implements Runnable {

    private final LegendPickerDialog picker;

    RepeatFindCommand(final LegendPickerDialog picker) {
        this.picker = Objects.requireNonNull(picker, "picker");
    }

    @Override
    public void run() {
        picker.selectNextRow();
    }
}
