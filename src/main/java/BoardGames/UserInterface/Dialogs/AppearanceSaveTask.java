package BoardGames.UserInterface.Dialogs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Writes an appearance's content to its appearance file, on a worker. The text is written to a
 * file beside it first and then moved over it, so a failed save leaves the old file whole.
 */
final class AppearanceSaveTask implements Callable<Path> {
    private final Path appearanceFile;
    private final String content;

    AppearanceSaveTask(final Path appearanceFile, final String content) {
        this.appearanceFile = Objects.requireNonNull(appearanceFile, "appearanceFile");
        this.content = Objects.requireNonNull(content, "content");
    }

    /** @return the file written */
    @Override
    public Path call() throws IOException {
        final Path target = appearanceFile.toAbsolutePath();
        final Path folder = target.getParent();
        if (folder != null) Files.createDirectories(folder);
        final Path temporary = target.resolveSibling(target.getFileName() + ".tmp");
        Files.writeString(temporary, content, StandardCharsets.UTF_8);
        try {
            Files.move(temporary, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException notAtomic) {
            Files.move(temporary, target, StandardCopyOption.REPLACE_EXISTING);
        }
        return target;
    }
}
