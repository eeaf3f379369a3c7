package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the result of a {@link ProgressDialog}'s window. A window torn down for a restart
 * answers nothing, since the request is queued again; otherwise the result goes to the
 * request's answer.
 */
final class WorkerTask implements Consumer<Object> {

    private final ProgressDialog dialog;
    private final OnceConsumer answer;

    WorkerTask(final ProgressDialog dialog, final OnceConsumer answer) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.answer = Objects.requireNonNull(answer, "answer");
    }

    @Override
    public void accept(final Object result) {
        if (dialog.consumeRestartFlag()) {
            return;
        }
        answer.accept(result);
    }
}
