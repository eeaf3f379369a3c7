package BoardGames.UserInterface.flags;

import BoardGamesCore.GameTypes.GameType;

import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the board look in use and tells its listeners when it changes.
 */
public final class ThemeHolder {
    private final List<ThemeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile BoardFile theme;

    /** Makes the given board the one in use. */
    public void setTheme(final BoardFile board) {
        theme = Objects.requireNonNull(board, "board");
        fireUpdate();
    }

    /**
     * Opens the board folder at {@code path} and makes it the board in use; every game type
     * keeps its boards in a folder of its own, so the path already belongs to {@code type}.
     *
     * @throws UncheckedIOException when there is no board folder at the path
     */
    public void loadTheme(final Path path, final GameType type) {
        if (!Files.isDirectory(path)) {
            throw new UncheckedIOException(new NoSuchFileException(path.toString(), null, "no board folder"));
        }
        theme = new BoardFile(path);
        fireUpdate();
    }

    /** @return the folder of the board in use, or {@code null} before one was loaded */
    public Path getThemePath() {
        final BoardFile current = theme;
        return current == null ? null : current.getPath();
    }

    public void addListener(final ThemeListener listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
    }

    public void removeListener(final ThemeListener listener) {
        listeners.remove(listener);
    }

    private void fireUpdate() {
        for (final ThemeListener listener : listeners) {
            listener.onUpdate();
        }
    }
}
