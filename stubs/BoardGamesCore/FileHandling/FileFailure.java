// Stand-in for the game core's FileFailure: a save that failed: the file, what to tell the user, and the backup kept
package BoardGamesCore.FileHandling;

import java.nio.file.Path;

public record FileFailure(Path path, String title, String message, Path backupPath) {
}
