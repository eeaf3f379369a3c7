// Stand-in for the game core's PathResolver: resolves names below a folder, refusing names that leave it
package BoardGamesCore.FileHandling;

import java.nio.file.Path;

public final class PathResolver {
    private PathResolver() {
    }

    /** The path named by a setting's text; an empty text names the user's home folder. */
    public static Path resolve(String text) {
        if (text == null || text.isBlank()) {
            return Path.of(System.getProperty("user.home"));
        }
        return Path.of(text).toAbsolutePath().normalize();
    }

    public static Path resolve(Path base, String[] names) {
        Path root = base.toAbsolutePath().normalize();
        Path result = root;
        for (String name : names) {
            result = result.resolve(name);
        }
        result = result.normalize();
        if (!result.startsWith(root)) {
            throw new IllegalArgumentException("Path leaves " + root + ": " + String.join("/", names));
        }
        return result;
    }
}
