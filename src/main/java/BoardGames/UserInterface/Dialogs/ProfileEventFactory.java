package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.Dialogs.settings.SettingsChange;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Hands the foreign engine's loaded options to the Settings dialog, tagged with the generation
 * of the load that was posted, so that the dialog drops an outdated load.
 */
final class ProfileEventFactory implements Consumer<SettingsChange> {

    private final SettingsDialog host;
    private final long posted;

    ProfileEventFactory(final SettingsDialog host, final long posted) {
        this.host = Objects.requireNonNull(host, "host");
        this.posted = posted;
    }

    @Override
    public void accept(final SettingsChange change) {
        host.onForeignOptionsLoaded(posted, change);
    }
}
