// Stand-in for the game core's FileError: a failure to read or write a file, with a description for the user
package BoardGamesCore.FileHandling;

public class FileError extends Exception {
    private final String description;
    private final java.nio.file.Path path;
    private final String title;
    private final java.nio.file.Path backupPath;

    public FileError(String description, Throwable cause) {
        this(description, cause, null, null, null);
    }

    /** An error with the file it is about, the title of its report and the backup kept of the file (each may be null). */
    public FileError(String description, Throwable cause, java.nio.file.Path path, String title,
            java.nio.file.Path backupPath) {
        super(description, cause);
        this.description = description;
        this.path = path;
        this.title = title;
        this.backupPath = backupPath;
    }

    /** The file the error is about, or null. */
    public java.nio.file.Path path() {
        return path;
    }

    /** The title of the error's report, or null for the reporter's own. */
    public String title() {
        return title;
    }

    /** The backup kept of the file, or null. */
    public java.nio.file.Path backupPath() {
        return backupPath;
    }

    /** The error as a file failure: its file, title, message and backup. */
    public FileFailure toFailure() {
        return new FileFailure(path, title, description, backupPath);
    }

    public String getDescription() {
        return description;
    }
}
