package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;

import java.util.Objects;

/**
 * The cancel button of an ambiguity chooser: cancels the chooser for the trainer state it was
 * built for.
 */
record CancelAmbiguityHandler(RepertoireTrainer trainer, long stateIdentity) implements ButtonAction {

    CancelAmbiguityHandler {
        Objects.requireNonNull(trainer, "trainer");
    }

    @Override
    public void onAction(final ButtonEvent event) {
        trainer.cancelAmbiguity(stateIdentity);
    }
}
