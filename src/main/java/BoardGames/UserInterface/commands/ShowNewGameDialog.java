/*
 * Abandon step for New Game: once the current game is settled, it opens the new-game dialog on the
 * desktop, with an ExitTask for the owner handed to its open call.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.NewGameDialog;

final class ShowNewGameDialog implements AbandonSink {
    final NewGameAction owner;

    ShowNewGameDialog(NewGameAction owner) {
        this.owner = owner;
    }

    @Override
    public void onAbandon() {
        new NewGameDialog(owner.application).open(owner.application.getDesktop(), new ExitTask(owner));
    }
}
