package BoardGames.UserInterface.Components.BoardComponents;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;

import java.nio.file.Path;
import java.util.Objects;

/** Where the board components find the files their settings name. */
public final class SettingsStore {

    private SettingsStore() {
    }

    /**
     * The file of the appearance the settings select (the APPEARANCE setting), in the
     * installation's appearances folder.
     *
     * @param application the running application
     * @return the appearance file's path, or null when the folder or the selection is unknown
     */
    public static Path resolveAppearancePath(BoardGameApplication application) {
        Objects.requireNonNull(application, "application");
        GameLocation location = application.getGameLocation();
        BoardGameSettings settings = application.getSettings();
        if (location == null || location.appearancesFolder == null || settings == null) {
            return null;
        }
        String name = settings.APPEARANCE.getText();
        if (name == null || name.isBlank()) {
            return null;
        }
        return location.appearancesFolder.resolve(name);
    }
}
