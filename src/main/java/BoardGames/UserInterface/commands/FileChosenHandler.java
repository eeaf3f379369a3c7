/*
 * Hands the New File dialog's answer to NewFileAction together with the board snapshot taken when
 * that dialog opened, so the owner can check whether the board changed meanwhile.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.NewGameSpec;

import java.util.function.Consumer;

final class FileChosenHandler implements Consumer<NewGameSpec> {

    final NewFileAction owner;
    private final BoardSnapshot pin;

    FileChosenHandler(NewFileAction owner, BoardSnapshot pin) {
        this.owner = owner;
        this.pin = pin;
    }

    @Override
    public void accept(NewGameSpec spec) {
        try {
            // A null spec ends here without calling the owner.
            if (spec == null) {
                return;
            }
            owner.onFileChosen(spec, pin);
        } catch (RuntimeException e) {
            BoardActions.reportCommandFailure(owner.application, owner, e);
        }
    }

}
