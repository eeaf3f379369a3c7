// Stand-in for the game core's BoardGameConfiguration: where the player profiles are kept
package BoardGamesCore.Settings;

import java.nio.file.Path;

public class BoardGameConfiguration extends BoardGameDirectories {
    public final Path profileRoot;

    protected BoardGameConfiguration(Path directory) {
        super(directory);
        profileRoot = directory.resolve("profiles");
    }
}
