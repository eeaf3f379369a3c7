package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameTypes.Chess.engines.uci.EngineManager;

import java.nio.file.Path;
import java.util.Objects;

/**
 * Asks a chosen program for its engine name on a worker thread, for the engine editor: the name
 * the program gives as a UCI engine, or none when it does not start or does not answer as one.
 */
final class ExecutableNameTask implements TaskCallback, Runnable {
    private final EngineSetupDialog owner;
    /** The engines the editor works with; the name is asked of the program itself. */
    private final EngineSource engines;
    private final Path executable;
    /** The name found; read once the task ended. */
    private volatile String executableName;

    ExecutableNameTask(final EngineSetupDialog owner, final EngineSource engines, final Path executable) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.engines = Objects.requireNonNull(engines, "engines");
        this.executable = Objects.requireNonNull(executable, "executable");
    }

    @Override
    public void run() {
        executableName = new EngineManager().identify(executable);
    }

    @Override
    public void onSuccess() {
        owner.onExecutableNameResolved(executableName, null);
    }

    @Override
    public void onFailure(final Throwable cause) {
        owner.onExecutableNameResolved(null, cause);
    }
}
