// Stand-in for the common library's Logger: writes dated lines to the program's log file
package CommonLibrary.Logging;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class Logger {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private final Path file;

    /** A logger that appends to the file, creating it and its folder when needed. */
    public Logger(Path file) {
        this.file = file;
    }

    public Path file() {
        return file;
    }

    public void log(String message) {
        write(message, null);
    }

    public void log(String message, Throwable failure) {
        write(message, failure);
    }

    /** Logs a line about an action that could not run when it was due. */
    public void enqueue(String message) {
        write("DEFERRED " + message, null);
    }

    public void info(String message) {
        write("INFO " + message, null);
    }

    public void warn(String message) {
        write("WARNING " + message, null);
    }

    public void warn(String message, Throwable failure) {
        write("WARNING " + message, failure);
    }

    public void error(String message) {
        write("ERROR " + message, null);
    }

    public void error(String message, Throwable failure) {
        write("ERROR " + message, failure);
    }

    public void logFailure(String message, Throwable failure) {
        error(message, failure);
    }

    /** One line, then the failure's stack trace; when the file cannot be written, standard error takes it. */
    private synchronized void write(String message, Throwable failure) {
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        out.println(LocalDateTime.now().format(STAMP) + " " + message);
        if (failure != null) failure.printStackTrace(out);
        out.flush();
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            Files.writeString(file, text.toString(), StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.print(text);
        }
    }
}
