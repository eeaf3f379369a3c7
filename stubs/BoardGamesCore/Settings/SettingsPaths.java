// Stand-in for the game core's SettingsPaths: the files of the chosen appearance
package BoardGamesCore.Settings;

import java.nio.file.Path;

public class SettingsPaths extends AppearanceSettings {
    /** The appearance in use, and the one the user made. */
    public final Path activeAppearanceFile;
    public final Path customAppearanceFile;

    protected SettingsPaths(Path directory) {
        activeAppearanceFile = directory.resolve("appearance.txt");
        customAppearanceFile = directory.resolve("appearances").resolve("custom.appearance");
    }
}
