package BoardGames.UserInterface.Dialogs.settings;

import java.util.List;

/**
 * The options an engine declares for the Settings dialog, once for play and once for analysis; the
 * dialog shows each list as its own page of the engine's option area.
 */
public record SettingsChange(List<SettingSpec> playOptions, List<SettingSpec> analyseOptions) {

    public SettingsChange {
        playOptions = List.copyOf(playOptions);
        analyseOptions = List.copyOf(analyseOptions);
    }
}
