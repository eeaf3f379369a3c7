package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;

import java.util.Objects;

/**
 * The accept button of an ambiguity chooser: submits the picked candidate for the trainer state
 * the chooser was built for.
 */
record AcceptAmbiguityHandler(RepertoireTrainer trainer, long stateIdentity) implements ButtonAction {

    AcceptAmbiguityHandler {
        Objects.requireNonNull(trainer, "trainer");
    }

    @Override
    public void onAction(final ButtonEvent event) {
        trainer.selectAmbiguity(stateIdentity);
    }
}
