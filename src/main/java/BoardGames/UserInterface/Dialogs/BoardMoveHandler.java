package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the failures of the guess-the-move window's board (its artwork and moves) and has the
 * controller report them; before the trainer started they are only reported.
 */
final class BoardMoveHandler implements Consumer<Throwable> {
    private final GuessTheMoveController controller;

    BoardMoveHandler(final GuessTheMoveController controller) {
        this.controller = Objects.requireNonNull(controller, "controller");
    }

    @Override
    public void accept(final Throwable failure) {
        controller.reportStartFailure(failure);
    }
}
