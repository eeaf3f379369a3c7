package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.Dialogs.settings.EngineDetection;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Receives the outcome of the settings dialog's engine detection, or its failure, on the event
 * thread, and hands it to the dialog.
 */
final class SettingsDetectionCallback implements BiConsumer<EngineDetection, Throwable> {

    private final SettingsDialog dialog;

    SettingsDetectionCallback(final SettingsDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void accept(final EngineDetection outcome, final Throwable error) {
        dialog.onEnginesDetected(outcome, error);
    }
}
