/*
 * Implements SettingsListener by handing each change and each outcome to its own callback; both
 * callbacks are created once at construction, so every event reuses them.
 */
package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.Dialogs.settings.SettingsChange;
import BoardGames.UserInterface.Dialogs.settings.SettingsListener;
import BoardGames.UserInterface.Dialogs.settings.SettingsOutcome;

import java.util.function.Consumer;

/**
 * Forwards changes and outcomes to the Settings dialog, each through a callback
 * wrapped by the dialog's {@code wrap(...)}.
 */
final class DualProfileListener implements SettingsListener {

    private final Consumer<SettingsChange> changes;
    private final Consumer<SettingsOutcome> outcomes;

    DualProfileListener(SettingsDialog host, long posted) {
        // Both factories get the same host and posted value; only the factory type differs between
        // the change path and the outcome path.
        this.changes = host.wrap(new ProfileEventFactory(host, posted));
        this.outcomes = host.wrap(new ProfileDetailFactory(host, posted));
    }

    @Override
    public void onChange(SettingsChange change) {
        this.changes.accept(change);
    }

    @Override
    public void onOutcome(SettingsOutcome outcome) {
        this.outcomes.accept(outcome);
    }
}
