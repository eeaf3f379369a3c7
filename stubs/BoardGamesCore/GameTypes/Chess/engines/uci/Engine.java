// Stand-in for the game core's UCI Engine: a running UCI engine program and the options it offers
package BoardGamesCore.GameTypes.Chess.engines.uci;

import BoardGamesCore.Engine.Analysis.EngineLines;
import BoardGamesCore.Engine.EngineOption;
import BoardGamesCore.Engine.EngineSetup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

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

    /** Sets the engine's options by name, as UCI "setoption" commands. */
    public void setOptions(Map<String, String> values) throws IOException {
        for (Map.Entry<String, String> option : values.entrySet()) {
            process.send("setoption name " + option.getKey() + " value " + option.getValue());
        }
    }

    /**
     * Searches the position (a FEN) with the arguments of a UCI "go" command, e.g. "movetime 1000",
     * and gives back the lines the engine reported; each line the engine writes also goes to the
     * listener. Waits at most the time limit for the engine's "bestmove".
     */
    public EngineLines analyse(String fen, String goArguments, long timeLimitMillis, Consumer<String> listener)
            throws IOException {
        process.send("position fen " + fen);
        process.send("isready");
        if (process.readUntil("readyok", EngineManager.HANDSHAKE_MILLIS) == null) throw new IOException(name + " stopped answering");
        process.send("go " + goArguments);
        EngineLines lines = new EngineLines(fen, name);
        List<String> output = process.readUntil("bestmove", timeLimitMillis);
        if (output == null) {
            stop();
            throw new IOException(name + " did not finish its search in time");
        }
        for (String line : output) {
            lines.accept(line);
            if (listener != null) listener.accept(line);
        }
        return lines;
    }

    /** Asks the engine to end its search now. */
    public void stop() throws IOException {
        process.send("stop");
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
