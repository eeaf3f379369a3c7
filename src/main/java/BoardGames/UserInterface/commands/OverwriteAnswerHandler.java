/*
 * Takes the answer to the overwrite question NewFileAction asks when the chosen file already
 * exists, and passes an accepted answer to createFile, which checks the board snapshot again
 * before anything is written.
 */
package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.dialogs.DialogAnswers;

import BoardGames.UserInterface.Dialogs.MessageAnswer;
import BoardGames.UserInterface.Dialogs.NewGameSpec;

import java.util.Objects;

final class OverwriteAnswerHandler implements MessageAnswer {

    final NewFileAction owner;
    private final NewGameSpec input;
    private final BoardSnapshot pin;

    OverwriteAnswerHandler(NewFileAction owner, NewGameSpec input, BoardSnapshot pin) {
        this.owner = owner;
        this.input = Objects.requireNonNull(input, "input");
        this.pin = Objects.requireNonNull(pin, "pin");
    }

    @Override
    public void onAnswer(int number) {
        try {
            // Any answer not counted as accepted leaves the existing file untouched.
            if (!DialogAnswers.isAccepted(number)) {
                return;
            }
            owner.createFile(input, pin);
        } catch (RuntimeException e) {
            // Runtime failures are reported as a failure of the owning New File command.
            BoardActions.reportCommandFailure(owner.application, owner, e);
        }
    }

}
