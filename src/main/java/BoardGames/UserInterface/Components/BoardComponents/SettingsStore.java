package BoardGames.UserInterface.Components.BoardComponents;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.GameLocation;

import java.nio.file.Path;
import java.util.Objects;

/** Where the board components find the files their settings name. */
public final class SettingsStore {

    private SettingsStore() {
    }

    /**
     * The folder of the board the appearance selects (its GRAPHICS and BOARD settings), which holds
     * the board's piece pictures.
     *
     * @param application the running application
     * @return the board folder's path, or null when the graphics folder or the appearance is unknown
     */
    public static Path resolveAppearancePath(BoardGameApplication application) {
        Objects.requireNonNull(application, "application");
        GameLocation location = application.getGameLocation();
        BoardGameAppearance appearance = application.appearance;
        if (location == null || location.graphicsDirectory == null || appearance == null) {
            return null;
        }
        return location.graphicsDirectory.resolve(appearance.GRAPHICS.text()).resolve("Boards")
                .resolve(appearance.BOARD.text());
    }
}
