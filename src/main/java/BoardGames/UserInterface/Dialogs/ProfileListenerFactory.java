package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.Dialogs.settings.SettingsOutcome;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the outcome the settings controller reports after applying the settings dialog's
 * values: a failure that is to be reported shows in the dialog's warning banner. A save needs no
 * more; the dialog already completed from the controller's result.
 */
final class ProfileListenerFactory implements Consumer<SettingsOutcome> {

    private final SettingsDialog host;

    ProfileListenerFactory(final SettingsDialog host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    @Override
    public void accept(final SettingsOutcome outcome) {
        if (outcome.isFailed() && !outcome.isQuiet()) {
            host.showWarning(outcome.getMessage());
        }
    }
}
