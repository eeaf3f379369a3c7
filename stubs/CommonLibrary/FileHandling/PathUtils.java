// Stand-in for the common library's PathUtils: path building helpers
package CommonLibrary.FileHandling;

import java.nio.file.Path;

public final class PathUtils {
    private PathUtils() {
    }

    public static Path toPath(String name) {
        return Path.of(name);
    }

    public static Path resolve(Path folder, String[] parts) {
        return PathUtil.resolve(folder, parts);
    }
}
