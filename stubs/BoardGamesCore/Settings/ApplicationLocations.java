// Stand-in for the game core's ApplicationLocations: the folders of the appearance parts the user can pick
package BoardGamesCore.Settings;

import java.nio.file.Path;

public class ApplicationLocations extends SettingsPaths {
    public final Path appearanceDirectory;
    public final Path boardDirectory;
    public final Path iconDirectory;
    public final Path toolbarDirectory;

    protected ApplicationLocations(Path directory) {
        super(directory);
        appearanceDirectory = directory.resolve("appearances");
        boardDirectory = directory.resolve("boards");
        iconDirectory = directory.resolve("icons");
        toolbarDirectory = directory.resolve("toolbars");
    }
}
