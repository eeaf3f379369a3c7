// Stand-in for the utility library's AtomicFiles: moves a file into place with the options given
package util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.CopyOption;
import java.nio.file.Path;

public final class AtomicFiles {
    private AtomicFiles() {
    }

    /**
     * Moves source to target. An atomic move that the file system cannot do throws
     * AtomicMoveNotSupportedException, so the caller can fall back; any other failure is unchecked.
     */
    public static void move(Path source, Path target, CopyOption[] options) throws AtomicMoveNotSupportedException {
        try {
            FileOperations.AtomicFiles.move(source, target, options);
        } catch (AtomicMoveNotSupportedException unsupported) {
            throw unsupported;
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }
}
