package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleIntent;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Listens to the exclusive toggle group of a {@link PlacementSelector} and reports each newly
 * selected placement's index to the selector's handler.
 */
final class PlacementListener implements Consumer<ToggleIntent> {

    private final PlacementSelector selector;
    private final Consumer<Integer> selectionHandler;

    PlacementListener(final PlacementSelector selector, final Consumer<Integer> selectionHandler) {
        this.selector = Objects.requireNonNull(selector, "selector");
        this.selectionHandler = Objects.requireNonNull(selectionHandler, "selectionHandler");
    }

    @Override
    public void accept(final ToggleIntent intent) {
        selector.handleIntent(intent, selectionHandler);
    }
}
