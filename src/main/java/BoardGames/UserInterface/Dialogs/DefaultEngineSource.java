package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.EngineEntry;

import BoardGamesCore.Engine.EngineSetup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The engines of the application: the setups file in the program's folder, the UCI engines
 * installed on the machine, and the options each engine offers, which are read by starting it
 * and stored in its options file.
 */
final class DefaultEngineSource implements EngineSource {

    /** How long an engine may take to list its options. */
    static final long HANDSHAKE_SECONDS = 10;

    private final BoardGameApplication application;

    DefaultEngineSource(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    /** The setups listed in the file; lines that are no setup are skipped, a missing file lists none. */
    @Override
    public List<EngineSetup> loadEngines(final Path enginesFile) {
        if (!Files.exists(enginesFile)) return List.of();
        try {
            final List<EngineSetup> setups = new ArrayList<>();
            for (final String line : Files.readAllLines(enginesFile, StandardCharsets.UTF_8)) {
                final EngineSetup setup = EngineSetup.parse(line);
                if (setup != null) setups.add(setup);
            }
            return setups;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public List<EngineEntry> listEngineTypes() {
        return application.findEngines();
    }

    /** Starts the engine and stores the options it offers in its options file. */
    @Override
    public void saveEngine(final EngineSetup engineSetup) {
        final String options = readOptions(engineSetup.getPath());
        final Path file = application.config.getOptionsFile(engineSetup.getId());
        try {
            final Path folder = file.toAbsolutePath().getParent();
            if (folder != null) Files.createDirectories(folder);
            Files.writeString(file, options, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Starts the UCI engine at the path and returns the option lines it gives ("option name ...",
     * one a line).
     *
     * @throws IllegalStateException when the program does not start or does not answer as a UCI
     *                               engine in time
     */
    @Override
    public String readOptions(final Path program) {
        final Process process;
        try {
            process = new ProcessBuilder(program.toString()).redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new IllegalStateException("The engine " + program + " could not be started", e);
        }
        try {
            final CompletableFuture<String> answer = CompletableFuture.supplyAsync(() -> handshake(process));
            return answer.get(HANDSHAKE_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Reading the options of " + program + " was interrupted", e);
        } catch (ExecutionException | TimeoutException e) {
            throw new IllegalStateException("The engine " + program + " did not list its options", e);
        } finally {
            process.destroy();
        }
    }

    private static String handshake(final Process process) {
        try {
            final OutputStream input = process.getOutputStream();
            input.write("uci\n".getBytes(StandardCharsets.US_ASCII));
            input.flush();
            final StringBuilder options = new StringBuilder();
            final BufferedReader output = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            for (String line = output.readLine(); line != null; line = output.readLine()) {
                final String text = line.strip();
                if (text.equals("uciok")) {
                    input.write("quit\n".getBytes(StandardCharsets.US_ASCII));
                    input.flush();
                    return options.toString();
                }
                if (text.startsWith("option ")) options.append(text).append('\n');
            }
            throw new IllegalStateException("the program ended without answering as a UCI engine");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
