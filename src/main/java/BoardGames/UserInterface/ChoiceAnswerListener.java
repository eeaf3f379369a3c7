package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.Objects;

/**
 * Passes the answer of a two-answer question to the latch the asking thread waits on; a
 * dismissed question releases it without an answer.
 */
final class ChoiceAnswerListener implements MessageAnswer {
    private final IntResultLatch latch;

    ChoiceAnswerListener(final IntResultLatch latch) {
        this.latch = Objects.requireNonNull(latch, "latch");
    }

    @Override
    public void onAnswer(final int buttonIndex) {
        latch.setResult(buttonIndex);
    }

    @Override
    public void onDismiss() {
        latch.release();
    }
}
