package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

/**
 * Runs a catalogue search on the worker and hands its outcome back to the window, which completes
 * the action's result with it.
 */
final class SearchAction implements Callable<SearchOutcome>, BiConsumer<SearchOutcome, Throwable> {

    private final PlayerExplorerWindow window;
    private final SearchResult search;
    private final CompletableFuture<OpeningRunner> result;

    SearchAction(PlayerExplorerWindow window, SearchResult search, CompletableFuture<OpeningRunner> result) {
        this.window = Objects.requireNonNull(window, "window");
        this.search = Objects.requireNonNull(search, "search");
        this.result = Objects.requireNonNull(result, "result");
    }

    @Override
    public SearchOutcome call() {
        return search.run();
    }

    @Override
    public void accept(SearchOutcome outcome, Throwable failure) {
        window.finishSearch(search, outcome, failure, result);
    }
}
