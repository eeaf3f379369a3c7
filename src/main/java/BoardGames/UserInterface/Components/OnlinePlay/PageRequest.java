package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Objects;
import java.util.function.Consumer;

import lobby.search.results.SearchPage;

/**
 * One page asked of the online game search: the request's id, the offset of its first game, and
 * who receives the page when it arrives.
 */
record PageRequest(long requestId, int offset, Consumer<? super SearchPage> listener)
        implements Consumer<SearchPage> {

    PageRequest {
        Objects.requireNonNull(listener, "listener");
    }

    @Override
    public void accept(SearchPage page) {
        listener.accept(page);
    }
}
