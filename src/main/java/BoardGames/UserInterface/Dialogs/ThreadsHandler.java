package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.SliderEvent;

import java.util.Objects;
import java.util.function.Consumer;

/** Hears the search-threads slider move: the dialog takes the count and shows it in the readout. */
final class ThreadsHandler implements Consumer<SliderEvent> {

    private final SettingsDialog dialog;
    private final Label readout;

    ThreadsHandler(final SettingsDialog dialog, final Label readout) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.readout = Objects.requireNonNull(readout, "readout");
    }

    @Override
    public void accept(final SliderEvent event) {
        dialog.updateSearchThreads(readout, event.value());
    }
}
