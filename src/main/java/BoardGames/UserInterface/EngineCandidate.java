package BoardGames.UserInterface;

import java.util.List;

/**
 * An engine the application looks for at start: the name of its executable and the folders of
 * the engines directory it may be installed in, best first.
 */
final class EngineCandidate {
    /** Executable name without platform suffix, also tried as a launch command. */
    final String name;
    /** Folders under the engines directory that may hold the executable. */
    final List<String> directories;

    EngineCandidate(final String name, final String... directories) {
        this.name = name;
        this.directories = List.of(directories);
    }
}
