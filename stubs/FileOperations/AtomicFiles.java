// Stand-in for the file library's AtomicFiles: moves a file into place with the options given
package FileOperations;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;

public final class AtomicFiles {
    private AtomicFiles() {
    }

    /** Moves source to target; an atomic move that the file system cannot do throws AtomicMoveNotSupportedException. */
    public static void move(Path source, Path target, CopyOption[] options) throws IOException {
        Files.move(source, target, options);
    }
}
