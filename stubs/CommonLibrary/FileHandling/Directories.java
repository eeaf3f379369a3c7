// Stand-in for the common library's Directories: folder helpers
package CommonLibrary.FileHandling;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Directories {
    private Directories() {
    }

    /** Creates the folder and its parents when they do not exist yet. */
    public static void ensureExists(Path directory) throws IOException {
        Files.createDirectories(directory);
    }
}
