package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.LinkAction;

import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * The trainer's close action, which closes the trainer window; made for the window instead, it
 * is also the completion of the window's drill load, which hands the lines or the failure to the
 * window (a failed load closes it).
 */
final class CloseHandler implements ActionHandler, BiConsumer<List<OpeningLine>, Throwable> {

    private final RepertoireTrainer trainer;
    private final RepertoireTrainerWindow window;

    CloseHandler(final RepertoireTrainer trainer) {
        this.trainer = Objects.requireNonNull(trainer, "trainer");
        this.window = null;
    }

    CloseHandler(final RepertoireTrainerWindow window) {
        this.trainer = null;
        this.window = Objects.requireNonNull(window, "window");
    }

    @Override
    public void handle(final LinkAction action) {
        if (trainer != null) {
            trainer.windowCloser.run();
        } else {
            window.closeWindow();
        }
    }

    @Override
    public void accept(final List<OpeningLine> lines, final Throwable failure) {
        // Only the window's handler has a load to complete.
        if (window != null) {
            window.onDrillLoaded(lines, failure);
        }
    }
}
