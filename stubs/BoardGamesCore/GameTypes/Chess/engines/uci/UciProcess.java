// Stand-in for a helper of the game core's UCI engines: an engine program run as a process and spoken to in UCI
package BoardGamesCore.GameTypes.Chess.engines.uci;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Starts the program, writes commands to it and reads its answers line by line. */
final class UciProcess implements AutoCloseable {
    private static final String END = "\u0000end";

    private final Process process;
    private final BufferedWriter input;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();

    /** Starts the engine program; a bare name is looked for on the PATH. */
    UciProcess(Path program) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(program.toString());
        builder.redirectErrorStream(true);
        Path folder = program.toAbsolutePath().getParent();
        if (program.getParent() != null && folder != null && folder.toFile().isDirectory()) builder.directory(folder.toFile());
        process = builder.start();
        input = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(this::readOutput, "UCI engine " + program.getFileName());
        reader.setDaemon(true);
        reader.start();
    }

    private void readOutput() {
        try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = output.readLine()) != null) lines.add(line);
        } catch (IOException ended) {
            // The process is gone; the end marker below tells the waiting reader.
        } finally {
            lines.add(END);
        }
    }

    /** Writes one command line to the engine. */
    void send(String command) throws IOException {
        input.write(command);
        input.newLine();
        input.flush();
    }

    /**
     * The lines the engine writes up to and with the first line that starts with the answer, or
     * null when the engine ends or keeps silent for the given time first.
     */
    List<String> readUntil(String answer, long timeoutMillis) throws IOException {
        List<String> read = new ArrayList<>();
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        try {
            while (true) {
                long left = deadline - System.nanoTime();
                String line = left <= 0 ? null : lines.poll(left, TimeUnit.NANOSECONDS);
                if (line == null || line == END) return null;
                read.add(line);
                if (line.strip().startsWith(answer)) return read;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while waiting for the engine", e);
        }
    }

    /** Asks the engine to quit, and ends the process if it does not. */
    @Override
    public void close() {
        try {
            send("quit");
        } catch (IOException alreadyGone) {
            // Nothing to ask.
        }
        try {
            if (!process.waitFor(2, TimeUnit.SECONDS)) process.destroyForcibly();
        } catch (InterruptedException e) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
        }
    }
}
