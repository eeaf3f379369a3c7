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
        // Board themes and toolbars are shared by the games: they sit beside the games'
        // folders, in the program's home folder. The board themes are the Boards of the default
        // graphics set, where the look loads the board it names from.
        Path home = directory.getParent() == null ? directory : directory.getParent();
        boardDirectory = home.resolve("graphics").resolve("default").resolve("Boards");
        // The icon sets are the game's own, in its data folder, where the status icons are read from.
        iconDirectory = directory.resolve("data");
        toolbarDirectory = home.resolve("toolbars");
    }
}
