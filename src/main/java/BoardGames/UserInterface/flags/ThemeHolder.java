package BoardGames.UserInterface.flags;

import BoardGamesCore.GameTypes.GameType;

import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Objects;

/**
 * Holds the board look in use.
 */
public final class ThemeHolder {
    private volatile BoardFile theme;
    private volatile GameType gameType;

    /** Makes the given board the one in use. */
    public void setTheme(final BoardFile board) {
        theme = Objects.requireNonNull(board, "board");
    }

    /**
     * Opens the board folder at {@code path} for the game type and makes it the board in use.
     *
     * @throws UncheckedIOException when there is no board folder at the path
     */
    public void loadTheme(final Path path, final GameType type) {
        if (!Files.isDirectory(path)) {
            throw new UncheckedIOException(new NoSuchFileException(path.toString(), null, "no board folder"));
        }
        gameType = type;
        theme = new BoardFile(path);
    }

    /** @return the board in use, or {@code null} before one was loaded */
    public BoardFile getTheme() {
        return theme;
    }

    /** @return the game type the board in use was loaded for */
    public GameType getGameType() {
        return gameType;
    }
}
