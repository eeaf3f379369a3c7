// Stand-in for the game core's UCI Engine: a running UCI engine program and the options it offers
package BoardGamesCore.GameTypes.Chess.engines.uci;

import BoardGamesCore.Engine.EngineOption;
import BoardGamesCore.Engine.EngineSetup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Starts the engine of a setup and completes the UCI handshake; close() ends the program. */
public class Engine implements AutoCloseable {
    private final UciProcess process;
    private final List<EngineOption> options = new ArrayList<>();
    private final String name;

    public Engine(EngineSetup setup) throws IOException {
        process = new UciProcess(setup.path());
        try {
            process.send("uci");
            List<String> answer = process.readUntil("uciok", EngineManager.HANDSHAKE_MILLIS);
            if (answer == null) throw new IOException(setup.path() + " does not answer as a UCI engine");
            String found = setup.name();
            for (String line : answer) {
                EngineOption option = EngineOption.parse(line);
                if (option != null) options.add(option);
                else if (line.strip().startsWith("id name ")) found = line.strip().substring("id name ".length()).strip();
            }
            name = found;
        } catch (IOException | RuntimeException failure) {
            process.close();
            throw failure;
        }
    }

    /** The engine's options: with buttons true its buttons, otherwise the options that hold a value. */
    public List<EngineOption> options(boolean buttons) {
        List<EngineOption> chosen = new ArrayList<>();
        for (EngineOption option : options) {
            if (option.type().equals("button") == buttons) chosen.add(option);
        }
        return chosen;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public void close() {
        process.close();
    }
}
