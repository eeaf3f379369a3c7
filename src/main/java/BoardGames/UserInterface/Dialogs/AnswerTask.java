package BoardGames.UserInterface.Dialogs;

/**
 * Answers a box that {@link MessageBoxes} could not show with {@link MessageBoxes#NO_ANSWER}, on
 * the executor, and then lets the next waiting box go on.
 */
final class AnswerTask implements Runnable {

    private final AnswerCallback callback;

    AnswerTask(final MessageBoxes boxes, final MessageAnswer answer) {
        this.callback = new AnswerCallback(boxes, answer);
    }

    @Override
    public void run() {
        callback.accept(MessageBoxes.NO_ANSWER);
    }
}
