package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleIntent;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Passes a switch of the trainer's due-only toggle to the trainer.
 */
record DueOnlyHandler(RepertoireTrainer trainer) implements Consumer<ToggleIntent> {

    DueOnlyHandler {
        Objects.requireNonNull(trainer, "trainer");
    }

    @Override
    public void accept(final ToggleIntent intent) {
        trainer.onDueOnlyToggled(intent);
    }
}
