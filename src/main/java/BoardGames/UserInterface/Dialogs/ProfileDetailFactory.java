package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.Dialogs.settings.SettingsOutcome;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives an outcome the settings controller reports while loading a foreign engine's options
 * for the load posted under {@code posted}: a failure that is to be reported, or a warning,
 * shows in the dialog's warning banner.
 */
final class ProfileDetailFactory implements Consumer<SettingsOutcome> {

    private final SettingsDialog host;
    /** The generation of the load this listener was posted for. */
    private final long posted;

    ProfileDetailFactory(final SettingsDialog host, final long posted) {
        this.host = Objects.requireNonNull(host, "host");
        this.posted = posted;
    }

    @Override
    public void accept(final SettingsOutcome outcome) {
        if ((outcome.isFailed() && !outcome.isQuiet()) || outcome.isWarning()) {
            host.showWarning(outcome.getMessage());
        }
    }
}
