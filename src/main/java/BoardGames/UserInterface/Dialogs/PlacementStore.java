package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.BaseApplication;
import ApplicationFramework.UserInterface.Toolkit.Desktop.SavedPlacement;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowPlacement;

import BoardGames.UserInterface.BoardGameApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;

/**
 * Where a dialog's window was placed, kept under the dialog's key in a small properties file in
 * the program's folder, so the dialog opens there again next time.
 */
public final class PlacementStore {

    /** The file all dialog placements share. */
    static final String FILE_NAME = "dialog-placements.properties";

    /** Guards the file; every store reads and writes it whole. */
    private static final Object LOCK = new Object();

    private final Path file;
    private final String key;

    private PlacementStore(final Path file, final String key) {
        this.file = file;
        this.key = key;
    }

    /** The store of the dialog with this key. */
    public static PlacementStore forKey(final BoardGameApplication application, final String key) {
        Objects.requireNonNull(application, "application");
        Objects.requireNonNull(key, "key");
        return new PlacementStore(BaseApplication.homeFolder().resolve(FILE_NAME), key);
    }

    /**
     * The saved placement; empty when none was saved or the saved one cannot be read.
     *
     * @throws UncheckedIOException when the file exists but cannot be read
     */
    public SavedPlacement load() {
        final Properties stored = readProperties(file, LOCK);
        final String value = stored.getProperty(key);
        return new SavedPlacement(key, parse(value));
    }

    /**
     * Saves the placement under this store's key; the other dialogs' placements are kept.
     *
     * @throws UncheckedIOException when the file cannot be written
     */
    public void save(final WindowPlacement placement) {
        Objects.requireNonNull(placement, "placement");
        putProperty(file, LOCK, key, placement.x() + "," + placement.y() + "," + placement.width()
                + "," + placement.height() + "," + placement.isMaximized(), "Dialog placements");
    }

    /**
     * Sets one property of a properties file read and written whole under {@code lock}; the
     * others are kept.
     *
     * @throws UncheckedIOException when the file cannot be read or written
     */
    static void putProperty(final Path file, final Object lock, final String key, final String value,
            final String comment) {
        synchronized (lock) {
            final Properties stored = readProperties(file, lock);
            stored.setProperty(key, value);
            try {
                Files.createDirectories(file.getParent());
                try (OutputStream out = Files.newOutputStream(file)) {
                    stored.store(out, comment);
                }
            } catch (IOException failure) {
                throw new UncheckedIOException(failure);
            }
        }
    }

    /** The whole properties file, read under {@code lock}; empty when nothing was saved yet. */
    static Properties readProperties(final Path file, final Object lock) {
        final Properties stored = new Properties();
        synchronized (lock) {
            try (InputStream in = Files.newInputStream(file)) {
                stored.load(in);
            } catch (NoSuchFileException missing) {
                // Nothing was saved yet.
            } catch (IOException failure) {
                throw new UncheckedIOException(failure);
            }
        }
        return stored;
    }

    /** "x,y,width,height,maximized", as {@link #save} writes it. */
    private static Optional<WindowPlacement> parse(final String value) {
        if (value == null) {
            return Optional.empty();
        }
        final String[] parts = value.split(",");
        if (parts.length != 5) {
            return Optional.empty();
        }
        try {
            final int width = Integer.parseInt(parts[2].trim());
            final int height = Integer.parseInt(parts[3].trim());
            if (width <= 0 || height <= 0) {
                return Optional.empty();
            }
            return Optional.of(new WindowPlacement(Integer.parseInt(parts[0].trim()),
                    Integer.parseInt(parts[1].trim()), width, height,
                    Boolean.parseBoolean(parts[4].trim())));
        } catch (NumberFormatException unreadable) {
            return Optional.empty();
        }
    }
}
