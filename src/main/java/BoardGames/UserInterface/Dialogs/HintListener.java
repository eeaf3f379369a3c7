package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.LinkAction;

import java.util.Objects;

/**
 * The endgame drill's Hint action: asks the drill to show a winning move. That is the request of
 * kind 7 (the trainer's show-winning-move action), which the dialog sends from requestCancel.
 */
final class HintListener implements ActionHandler {
    private final EndgameDrillView dialog;

    HintListener(final EndgameDrillView dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void handle(final LinkAction action) {
        dialog.requestCancel();
    }
}
