package BoardGames.UserInterface;

import java.nio.file.Path;

/**
 * An engine that was found: the name it reports and the path it is started from.
 */
public record EngineEntry(String name, Path path) {
}
