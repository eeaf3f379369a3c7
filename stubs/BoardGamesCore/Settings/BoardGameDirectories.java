// Stand-in for the game core's BoardGameDirectories: the folder of the boards
package BoardGamesCore.Settings;

import java.nio.file.Path;

public class BoardGameDirectories extends ApplicationLocations {
    public final Path boardsDirectory;

    protected BoardGameDirectories(Path directory) {
        super(directory);
        boardsDirectory = boardDirectory;
    }
}
