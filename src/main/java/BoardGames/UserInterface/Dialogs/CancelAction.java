package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;

import java.util.Objects;

/** The cancel button of a guess-the-move move choice: drops the choice of that state. */
final class CancelAction implements ButtonAction {
    private final GuessTheMoveController controller;
    private final long sequence;

    CancelAction(final GuessTheMoveController controller, final long sequence) {
        this.controller = Objects.requireNonNull(controller, "controller");
        this.sequence = sequence;
    }

    @Override
    public void onAction(final ButtonEvent event) {
        controller.cancelAmbiguity(sequence);
    }
}
