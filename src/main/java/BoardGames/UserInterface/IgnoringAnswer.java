package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

/** Answer callback that ignores the selected answer. */

/* package */ final class IgnoringAnswer implements MessageAnswer {
    IgnoringAnswer() {
    }

    /**
     * Only answers are ignored here; onDismiss is inherited from MessageAnswer.
     */
    @Override
    public void onAnswer(int answer) {
    }
}
