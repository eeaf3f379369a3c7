package BoardGames.UserInterface.flags;

import java.nio.file.Path;
import java.util.Objects;

/**
 * A board look opened from its folder: the folder its images are read from.
 */
public final class BoardFile {
    private final Path path;

    public BoardFile(final Path path) {
        this.path = Objects.requireNonNull(path, "path");
    }

    /** The board's folder. */
    public Path getPath() {
        return path;
    }

    @Override
    public String toString() {
        return path.toString();
    }
}
