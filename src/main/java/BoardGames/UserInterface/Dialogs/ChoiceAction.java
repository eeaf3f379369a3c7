package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;

import java.util.Objects;

/** A trainer button of the guess-the-move window (2 skip, 3 next): asks the trainer for that action. */
final class ChoiceAction implements ButtonAction {
    private final GuessTheMoveController controller;
    private final int action;

    ChoiceAction(final GuessTheMoveController controller, final int action) {
        this.controller = Objects.requireNonNull(controller, "controller");
        this.action = action;
    }

    @Override
    public void onAction(final ButtonEvent event) {
        // The ordinal only matters for choosing an ambiguous move.
        controller.requestMove(action, 0);
    }
}
