// Stand-in for the game core's FileError: a failure to read or write a file, with a description for the user
package BoardGamesCore.FileHandling;

public class FileError extends Exception {
    private final String description;

    public FileError(String description, Throwable cause) {
        super(description, cause);
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
