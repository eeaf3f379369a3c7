// Stand-in for the common library's PathResolver: turns a stored folder name into a path
package CommonLibrary.FileHandling;

import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;

public final class PathResolver {
    private PathResolver() {
    }

    /** The folder that the name gives when it exists, otherwise the user's home. */
    public static Path resolve(String name) {
        if (name != null && !name.isBlank()) {
            try {
                Path path = Path.of(name);
                if (Files.isDirectory(path)) return path;
            } catch (InvalidPathException ignored) {
            }
        }
        return Path.of(System.getProperty("user.home"));
    }
}
