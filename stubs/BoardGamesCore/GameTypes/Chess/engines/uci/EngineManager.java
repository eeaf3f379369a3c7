// Stand-in for the game core's UCI EngineManager: finds out whether a program is a UCI engine, and which
package BoardGamesCore.GameTypes.Chess.engines.uci;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public class EngineManager {
    /** How long an engine may take to introduce itself. */
    static final long HANDSHAKE_MILLIS = 5_000;

    public EngineManager() {
    }

    /**
     * The name and version that the program gives in UCI ("id name ..."), or null when the
     * program cannot be started or does not answer as a UCI engine.
     */
    public String identify(Path program) {
        try (UciProcess engine = new UciProcess(program)) {
            engine.send("uci");
            List<String> answer = engine.readUntil("uciok", HANDSHAKE_MILLIS);
            if (answer == null) return null;
            for (String line : answer) {
                String text = line.strip();
                if (text.startsWith("id name ")) return text.substring("id name ".length()).strip();
            }
            return program.getFileName().toString();
        } catch (IOException notStarted) {
            return null;
        }
    }
}
