package BoardGames.UserInterface;

import BoardGamesCore.Engine.EngineSetup;
import BoardGamesCore.Engine.GameDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The engines set up for a game: the setups listed in the game folder's engines file
 * (engines/engines.setup, one line an engine), split into those whose program is there and those
 * whose program was removed, and their descriptors.
 */
public final class EngineRegistry {

    private static final String ENGINES_FOLDER = "engines";
    private static final String SETUPS_FILE = "engines.setup";

    /** The setups under the game folder whose program exists (a path, or a name on the PATH). */
    public List<EngineSetup> findSetups(final Path gameFolder) {
        final List<EngineSetup> found = new ArrayList<>();
        for (final EngineSetup setup : readSetups(gameFolder)) {
            if (isInstalled(setup.path())) {
                found.add(setup);
            }
        }
        return found;
    }

    /** The setups under the game folder whose program is gone. */
    public List<EngineSetup> findRemovedSetups(final Path gameFolder) {
        final List<EngineSetup> removed = new ArrayList<>();
        for (final EngineSetup setup : readSetups(gameFolder)) {
            if (!isInstalled(setup.path())) {
                removed.add(setup);
            }
        }
        return removed;
    }

    /** A descriptor of each setup, in the same order. */
    @SuppressWarnings("rawtypes")
    public List<GameDescriptor> describe(final List<EngineSetup> setups) {
        final List<GameDescriptor> descriptors = new ArrayList<>(setups.size());
        for (final EngineSetup setup : setups) {
            descriptors.add(new GameDescriptor<>(Objects.requireNonNull(setup, "setup")));
        }
        return descriptors;
    }

    /** A descriptor of each of the setups whose program is there, in the same order. */
    @SuppressWarnings("rawtypes")
    public List<GameDescriptor> findSupported(final List<EngineSetup> setups) {
        final List<EngineSetup> installed = new ArrayList<>();
        for (final EngineSetup setup : setups) {
            if (isInstalled(setup.path())) {
                installed.add(setup);
            }
        }
        return describe(installed);
    }

    /** The setups the engines file lists; none when there is no such file. */
    private static List<EngineSetup> readSetups(final Path gameFolder) {
        final Path file = Objects.requireNonNull(gameFolder, "gameFolder").resolve(ENGINES_FOLDER).resolve(SETUPS_FILE);
        if (!Files.isRegularFile(file)) {
            return List.of();
        }
        final List<EngineSetup> setups = new ArrayList<>();
        try {
            for (final String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                final EngineSetup setup = EngineSetup.parse(line);
                if (setup != null) {
                    setups.add(setup);
                }
            }
        } catch (IOException unreadable) {
            throw new UncheckedIOException("the engine setups could not be read from " + file, unreadable);
        }
        return setups;
    }

    /** Whether the program is there: an existing file, or a bare name found on the PATH. */
    private static boolean isInstalled(final Path program) {
        if (program == null) {
            return false;
        }
        if (Files.isRegularFile(program)) {
            return true;
        }
        if (program.getParent() != null || program.isAbsolute()) {
            return false;
        }
        final String searchPath = System.getenv("PATH");
        if (searchPath == null) {
            return false;
        }
        for (final String folder : searchPath.split(File.pathSeparator)) {
            if (!folder.isEmpty() && Files.isExecutable(Path.of(folder).resolve(program))) {
                return true;
            }
        }
        return false;
    }
}
