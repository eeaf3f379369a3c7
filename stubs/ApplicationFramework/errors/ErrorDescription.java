// Stand-in for the application framework's ErrorDescription: a failure put in words for the user
package ApplicationFramework.errors;

import java.io.IOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.FileSystemException;
import java.nio.file.NoSuchFileException;

public final class ErrorDescription {
    private final Summary summary;

    /** The short text of a description. */
    public record Summary(String text) {
    }

    private ErrorDescription(Summary summary) {
        this.summary = summary;
    }

    public static ErrorDescription of(IOException failure) {
        String text;
        if (failure instanceof NoSuchFileException missing) {
            text = "File not found: " + missing.getFile();
        } else if (failure instanceof AccessDeniedException denied) {
            text = "Access denied: " + denied.getFile();
        } else if (failure instanceof FileSystemException system && system.getFile() != null) {
            text = system.getFile() + ": " + system.getReason();
        } else {
            text = failure.getMessage() == null ? failure.getClass().getSimpleName() : failure.getMessage();
        }
        return new ErrorDescription(new Summary(text));
    }

    public Summary summary() {
        return summary;
    }
}
