// Stand-in for the common library's PathUtil: path building helpers
package CommonLibrary.FileHandling;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class PathUtil {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss");

    private PathUtil() {
    }

    public static Path resolve(Path folder, String... parts) {
        Path path = folder;
        for (String part : parts) path = path.resolve(part);
        return path;
    }

    public static Path resolve(Path folder, String name) {
        return folder.resolve(name);
    }

    /** The current local date and time, in a form that can be part of a file name. */
    public static String dateStamp() {
        return LocalDateTime.now().format(STAMP);
    }
}
