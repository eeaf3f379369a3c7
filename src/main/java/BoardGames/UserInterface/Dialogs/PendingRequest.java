package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopTask;

import java.util.Objects;

/**
 * A request of a {@link ProgressDialog} to open its window: the task passed to the window and
 * the answer that receives the dialog's result once.
 */
final class PendingRequest {

    private final DesktopTask task;
    private final OnceConsumer answer;

    PendingRequest(final DesktopTask task, final OnceConsumer answer) {
        this.task = task;
        this.answer = Objects.requireNonNull(answer, "answer");
    }

    DesktopTask getTask() {
        return task;
    }

    OnceConsumer getAnswer() {
        return answer;
    }
}
