package BoardGames.UserInterface.repertoire;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The failure sink of the trainer's board view: a failure of the board goes to the trainer's
 * failure report.
 */
final class BoardSelectionListener implements Consumer<Throwable> {

    private final RepertoireTrainer trainer;

    BoardSelectionListener(final RepertoireTrainer trainer) {
        this.trainer = Objects.requireNonNull(trainer, "trainer");
    }

    @Override
    public void accept(final Throwable failure) {
        trainer.failureReport.accept(failure);
    }
}
