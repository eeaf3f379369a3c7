// Stand-in for the storage AtomicFiles: moves a file into place while a guard allows it
package storage;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

public final class AtomicFiles {
    private AtomicFiles() {
    }

    /**
     * Moves source to target with the options, but only when the guard allows it right before
     * the move; an atomic move that the file system cannot do throws AtomicMoveNotSupportedException.
     */
    public static boolean moveIfAllowed(Path source, Path target, BooleanSupplier allowed, CopyOption[] options)
            throws IOException {
        synchronized (AtomicFiles.class) {
            if (!allowed.getAsBoolean()) return false;
            Files.move(source, target, options);
            return true;
        }
    }
}
