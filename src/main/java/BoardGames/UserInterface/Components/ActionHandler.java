package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * One of the move list's variant menu actions (edit the annotation, promote or delete the
 * variant, delete the remaining moves): runs it on the open variant menu's move.
 */
final class ActionHandler implements Runnable {
    private final MoveListController controller;
    private final int kind;

    ActionHandler(MoveListController controller, int kind) {
        this.controller = Objects.requireNonNull(controller, "controller");
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.runVariantAction(kind);
    }
}
