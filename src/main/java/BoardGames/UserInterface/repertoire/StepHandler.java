package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;

import java.util.Objects;

/**
 * A step button of the trainer (show answer, restart, skip, next): submits its action with no
 * argument.
 */
record StepHandler(RepertoireTrainer trainer, int action) implements ButtonAction {

    StepHandler {
        Objects.requireNonNull(trainer, "trainer");
    }

    @Override
    public void onAction(final ButtonEvent event) {
        // Step actions carry no value, so 0 is sent.
        trainer.submitAction(action, 0);
    }
}
