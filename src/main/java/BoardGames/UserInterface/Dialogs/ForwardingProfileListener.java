package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.Dialogs.settings.SettingsOutcome;
import BoardGames.UserInterface.Dialogs.settings.SettingsOutcomeListener;

import java.util.function.Consumer;

/**
 * Forwards outcomes to the Settings dialog through a callback wrapped by the
 * dialog's {@code wrap(...)}.
 */
final class ForwardingProfileListener implements SettingsOutcomeListener {

    private final Consumer<SettingsOutcome> outcomes;

    ForwardingProfileListener(SettingsDialog host) {
        // Wrapped once here; every outcome then reaches the factory's callback through the
        // dialog's wrap(...).
        this.outcomes = host.wrap(new ProfileListenerFactory(host));
    }

    @Override
    public void onOutcome(SettingsOutcome outcome) {
        this.outcomes.accept(outcome);
    }
}
