// Stand-in for the game core's ApplicationSettings: the folder of the game's data files
package BoardGamesCore.Settings;

import java.nio.file.Path;

public class ApplicationSettings extends BoardGameConfiguration {
    public final Path dataDirectory;

    protected ApplicationSettings(Path directory) {
        super(directory);
        dataDirectory = directory.resolve("data");
    }
}
