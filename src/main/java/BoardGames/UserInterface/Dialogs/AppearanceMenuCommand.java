package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * The menu's Appearance command: opens the appearance dialog for the application it is given.
 * The catalogue and later board and preset reads run one at a time on the command's own daemon
 * worker.
 */
final class AppearanceMenuCommand implements Consumer<BoardGameApplication> {
    private final AppearanceLauncher launcher;
    private ExecutorService boardReaders;

    AppearanceMenuCommand(final AppearanceLauncher launcher) {
        this.launcher = Objects.requireNonNull(launcher, "launcher");
    }

    @Override
    public void accept(final BoardGameApplication application) {
        AppearanceDialog.open(Objects.requireNonNull(application, "application"), launcher, readers());
    }

    /** The worker, made at the first use. */
    private synchronized Executor readers() {
        if (boardReaders == null) boardReaders = Executors.newSingleThreadExecutor(new DaemonThreadFactory());
        return boardReaders;
    }
}
