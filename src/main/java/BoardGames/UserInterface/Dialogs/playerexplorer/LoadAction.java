package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;

/**
 * Loads the catalogue a workspace asked for on the worker: opens the profile collection and its
 * sort index (or, where none is installed, takes the store's players), and hands the result to the
 * window. A collection that cannot be read gives a result
 * without a catalogue that carries the reason.
 */
final class LoadAction implements Callable<LoadResult>, BiConsumer<LoadResult, Throwable> {

    private final PlayerExplorerWindow window;
    private final SnapshotLoad load;

    LoadAction(PlayerExplorerWindow window, SnapshotLoad load) {
        this.window = Objects.requireNonNull(window, "window");
        this.load = Objects.requireNonNull(load, "load");
    }

    @Override
    public LoadResult call() {
        try {
            return new LoadResult(load.revision(),
                    RecordCatalogue.open(load.profileCollection(), load.sortIndex(), window.store()), "");
        } catch (IOException | UncheckedIOException | IllegalArgumentException | IllegalStateException failure) {
            String reason = failure.getMessage();
            return new LoadResult(load.revision(), null,
                    reason == null || reason.isBlank() ? "The player catalogue could not be read" : reason);
        }
    }

    @Override
    public void accept(LoadResult result, Throwable failure) {
        window.finishRefresh(result, failure);
    }
}
