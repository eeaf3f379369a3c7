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
        // Board themes, icon sets and toolbars are shared by the games: they sit beside the games'
        // folders, in the program's home folder.
        Path home = directory.getParent() == null ? directory : directory.getParent();
        boardDirectory = home.resolve("boards");
        iconDirectory = home.resolve("icons");
        toolbarDirectory = home.resolve("toolbars");
    }
}
