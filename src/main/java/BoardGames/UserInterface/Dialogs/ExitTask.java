package BoardGames.UserInterface.Dialogs;

import java.util.function.Consumer;

/**
 * Runs the action that waits for a warning to be closed, whichever way the warning is shown: as
 * the answer of a prompt (whatever button closed it) or as the close action of the message bar.
 */
final class ExitTask extends RunnableAction implements Consumer<Object> {

    ExitTask(final Runnable action) {
        super(action);
    }

    /** The prompt was answered; the answer itself does not matter. */
    @Override
    public void accept(final Object ignoredAnswer) {
        run();
    }
}
