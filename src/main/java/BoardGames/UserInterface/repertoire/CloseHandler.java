package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.LinkAction;

import java.util.Objects;

/**
 * The trainer's close action: closes the trainer window.
 */
record CloseHandler(RepertoireTrainer trainer) implements ActionHandler {

    CloseHandler {
        Objects.requireNonNull(trainer, "trainer");
    }

    @Override
    public void handle(final LinkAction action) {
        trainer.windowCloser.run();
    }
}
