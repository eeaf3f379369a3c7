// Stand-in for the game core's EngineSetup: an engine the user set up, its program and how it may play
package BoardGamesCore.Engine;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An engine setup: its name (also its id), the engine program, and whether it may use the
 * opening book, the pre-analysis and several lines at once. A setups file holds one line a
 * setup: "id = path[options]", the options being the permissions given, separated by commas.
 */
public final class EngineSetup {
    private static final String BOOK = "book";
    private static final String PRE_ANALYSIS = "pre-analysis";
    private static final String ROUND_ROBIN = "multi-line";

    private final String name;
    private final Path path;
    private final boolean useBook;
    private final boolean usePreAnalysis;
    private final boolean useRoundRobin;

    public EngineSetup(String name, Path path, boolean useBook, boolean usePreAnalysis, boolean useRoundRobin) {
        this.name = Objects.requireNonNull(name, "name");
        this.path = Objects.requireNonNull(path, "path");
        this.useBook = useBook;
        this.usePreAnalysis = usePreAnalysis;
        this.useRoundRobin = useRoundRobin;
    }

    public EngineSetup(String name, Path path, boolean useBook, boolean usePreAnalysis) {
        this(name, path, useBook, usePreAnalysis, true);
    }

    public String name() {
        return name;
    }

    public String getId() {
        return name;
    }

    public Path path() {
        return path;
    }

    public Path getPath() {
        return path;
    }

    public boolean useBook() {
        return useBook;
    }

    public boolean usePreAnalysis() {
        return usePreAnalysis;
    }

    public boolean useRoundRobin() {
        return useRoundRobin;
    }

    /** The permissions given, as written in a setups file. */
    public String getOptions() {
        List<String> options = new ArrayList<>();
        if (useBook) options.add(BOOK);
        if (usePreAnalysis) options.add(PRE_ANALYSIS);
        if (useRoundRobin) options.add(ROUND_ROBIN);
        return String.join(",", options);
    }

    /** The setup that a line of a setups file describes, or null if the line is none. */
    public static EngineSetup parse(String line) {
        int equals = line.indexOf(" = ");
        int open = line.lastIndexOf('[');
        if (equals <= 0 || open < equals || !line.endsWith("]")) return null;
        List<String> options = List.of(line.substring(open + 1, line.length() - 1).split(","));
        return new EngineSetup(line.substring(0, equals).strip(), Path.of(line.substring(equals + 3, open).strip()),
                options.contains(BOOK), options.contains(PRE_ANALYSIS), options.contains(ROUND_ROBIN));
    }

    /** Puts this setup in the setups file, in place of a setup with the same id. */
    public void save(Path file) throws IOException {
        List<String> lines = new ArrayList<>();
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                EngineSetup other = parse(line);
                if (other == null || !other.getId().equals(name)) lines.add(line);
            }
        }
        lines.add(toString());
        Path folder = file.toAbsolutePath().getParent();
        if (folder != null) Files.createDirectories(folder);
        Files.write(file, lines, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return name + " = " + path + "[" + getOptions() + "]";
    }
}
