package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/** The legend picker's find button: opens the profile search of the picker. */
final class FindCommand implements Runnable {

    private final LegendPickerDialog picker;

    FindCommand(final LegendPickerDialog picker) {
        this.picker = Objects.requireNonNull(picker, "picker");
    }

    @Override
    public void run() {
        picker.showProfileDialog();
    }
}
