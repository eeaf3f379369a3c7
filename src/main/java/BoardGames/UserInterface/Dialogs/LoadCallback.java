package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Receives the answer of one My Insights load: the view, or the failure. Only the answer of the
 * dashboard's latest load reaches it.
 */
final class LoadCallback implements BiConsumer<InsightsView, Throwable> {

    private final LoadRequest request;

    LoadCallback(final LoadRequest request) {
        this.request = Objects.requireNonNull(request, "request");
    }

    @Override
    public void accept(final InsightsView view, final Throwable failure) {
        if (!request.isCurrent()) {
            return;
        }
        if (failure != null) {
            request.insights.onLoadFailed(failure);
            return;
        }
        request.insights.onViewLoaded(view);
    }
}
