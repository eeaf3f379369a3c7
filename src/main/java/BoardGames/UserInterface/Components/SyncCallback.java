package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * The completion of a move list render: hands the failure, or the end of the pass, to the
 * controller that rendered.
 */
final class SyncCallback implements BiConsumer<Object, Throwable> {
    private final MoveListController controller;

    SyncCallback(MoveListController controller) {
        this.controller = Objects.requireNonNull(controller, "controller");
    }

    @Override
    public void accept(Object result, Throwable failure) {
        controller.onFailure(failure);
    }
}
