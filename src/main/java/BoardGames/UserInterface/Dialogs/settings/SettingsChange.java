package BoardGames.UserInterface.Dialogs.settings;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Engine.EngineSetup;
import BoardGamesCore.Settings.GameLocation;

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

    /**
     * The options of the installed engine named {@code gameName}, read from the engine itself; the
     * engine declares one set, which serves both play and analysis.
     */
    public static SettingsChange gameSettings(BoardGameApplication application, String gameName) {
        final var folder = ((GameLocation) application.settings).getPath();
        for (final EngineSetup setup : application.engines.findSetups(folder)) {
            if (setup.name().equals(gameName)) {
                final List<SettingSpec> options = EngineOptionReader.read(setup.path());
                return new SettingsChange(options, options);
            }
        }
        throw new IllegalArgumentException("the engine " + gameName + " is not installed");
    }
}
