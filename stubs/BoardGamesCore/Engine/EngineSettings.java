// Stand-in for the game core's EngineSettings: the engine in use and the option values it is given
package BoardGamesCore.Engine;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** The engine's setup and its options, as its options file writes them: one "name = value" a line. */
public class EngineSettings {
    private final EngineSetup setup;
    private final Map<String, String> options = new LinkedHashMap<>();

    public EngineSettings(EngineSetup setup, Path optionsFile) throws IOException {
        this.setup = Objects.requireNonNull(setup, "setup");
        if (optionsFile != null && Files.isRegularFile(optionsFile)) {
            for (String line : Files.readAllLines(optionsFile, StandardCharsets.UTF_8)) {
                int equals = line.indexOf(" = ");
                if (equals > 0) options.put(line.substring(0, equals).strip(), line.substring(equals + 3).strip());
            }
        }
    }

    public EngineSetup setup() {
        return setup;
    }

    /** The option values to give the engine when it starts. */
    public Map<String, String> options() {
        return Map.copyOf(options);
    }
}
