package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;

import java.util.Objects;

/** The accept button of a guess-the-move move choice: plays the move chosen for that state. */
final class AcceptAction implements ButtonAction {
    private final GuessTheMoveController controller;
    private final long sequence;

    AcceptAction(final GuessTheMoveController controller, final long sequence) {
        this.controller = Objects.requireNonNull(controller, "controller");
        this.sequence = sequence;
    }

    @Override
    public void onAction(final ButtonEvent event) {
        controller.selectAmbiguousMove(sequence);
    }
}
