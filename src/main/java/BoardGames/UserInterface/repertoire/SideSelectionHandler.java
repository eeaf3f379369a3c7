package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceIntent;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Passes a pick in the trainer's side selector (both sides, white, black) to the trainer.
 */
record SideSelectionHandler(RepertoireTrainer trainer) implements Consumer<ChoiceIntent> {

    SideSelectionHandler {
        Objects.requireNonNull(trainer, "trainer");
    }

    @Override
    public void accept(final ChoiceIntent intent) {
        trainer.onSideSelected(intent);
    }
}
