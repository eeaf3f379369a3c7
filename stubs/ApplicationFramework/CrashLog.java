// Stand-in for the application framework's CrashLog: appends a failure with its stack trace to the crash log file
package ApplicationFramework;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

public final class CrashLog {
    private final Path file;
    private final String indent;

    private CrashLog(Path file, String indent) {
        this.file = file;
        this.indent = indent == null ? "" : indent;
    }

    /**
     * @param file the crash log; when it names a folder, crash.log in that folder
     * @param indent put before every line of the stack trace
     */
    public static CrashLog at(Path file, String indent) {
        Path target = file == null ? BaseApplication.homeFolder().resolve("crash.log")
                : Files.isDirectory(file) ? file.resolve("crash.log") : file;
        return new CrashLog(target, indent);
    }

    /** Appends the message and the failure; a log that cannot be written is reported on standard error. */
    public void write(String message, Throwable failure) {
        StringBuilder text = new StringBuilder();
        text.append(LocalDateTime.now()).append(' ').append(message).append(System.lineSeparator());
        if (failure != null) {
            StringWriter trace = new StringWriter();
            failure.printStackTrace(new PrintWriter(trace));
            for (String line : trace.toString().split("\\R")) {
                text.append(indent).append(line).append(System.lineSeparator());
            }
        }
        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            Files.writeString(file, text, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.print(text);
            System.err.println("The crash log " + file + " could not be written: " + e);
        }
    }
}
