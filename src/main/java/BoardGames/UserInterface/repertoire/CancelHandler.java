package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.LinkAction;

import java.util.Objects;

/**
 * The trainer's cancel action (bound to the cancel key): cancels an open ambiguity chooser, or
 * closes the window when none is open.
 */
record CancelHandler(RepertoireTrainer trainer) implements ActionHandler {

    CancelHandler {
        Objects.requireNonNull(trainer, "trainer");
    }

    @Override
    public void handle(final LinkAction action) {
        trainer.finish();
    }
}
