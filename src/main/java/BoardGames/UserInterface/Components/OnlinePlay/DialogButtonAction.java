package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

/** A button of the invitation dialog: answers the dialog with the button's action index. */
final class DialogButtonAction implements Runnable {
    private final MessageAnswer answer;
    private final int action;

    DialogButtonAction(MessageAnswer answer, int action) {
        this.answer = answer;
        this.action = action;
    }

    @Override
    public void run() {
        answer.onAnswer(action);
    }
}
