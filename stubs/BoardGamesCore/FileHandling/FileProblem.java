// Stand-in for the game core's FileProblem: one file that could not be saved, and why
package BoardGamesCore.FileHandling;

import java.nio.file.Path;

public record FileProblem(Path path, Path backupPath, Throwable cause, String message) {
}
