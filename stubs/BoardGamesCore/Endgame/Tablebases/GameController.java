// Stand-in for the game core's tablebase GameController: where the endgame database files lie
package BoardGamesCore.Endgame.Tablebases;

import java.nio.file.Path;

public final class GameController {
    private GameController() {
    }

    /**
     * The folder that the DATABASE_PATH setting names: an absolute path as it is, a relative one
     * inside the game's folder, and "endgames" there when the setting is blank.
     */
    public static Path resolveDatabasePath(String setting, Path gameDirectory) {
        if (setting == null || setting.isBlank()) return gameDirectory.resolve("endgames");
        Path path = Path.of(setting.strip());
        return path.isAbsolute() ? path : gameDirectory.resolve(path);
    }
}
