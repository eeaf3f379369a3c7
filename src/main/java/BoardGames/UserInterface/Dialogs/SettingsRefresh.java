package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.Dialogs.settings.SettingsResult;

import java.util.Objects;

/**
 * What the settings dialog learns when the engine setup window has closed: the controller's result
 * of taking the setup's outcome, and whether the setup window ran without failing.
 *
 * @param result  the controller's result
 * @param changed whether the setup window opened and closed normally, so the engine list may
 *                have changed
 */
record SettingsRefresh(SettingsResult result, boolean changed) {

    SettingsRefresh {
        Objects.requireNonNull(result, "result");
    }
}
