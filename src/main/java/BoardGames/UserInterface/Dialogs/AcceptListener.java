package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;

import java.util.Objects;

/** The accept button of the endgame drill's promotion prompt: sends the option chosen. */
final class AcceptListener implements ButtonAction {
    private final EndgameDrillView dialog;

    AcceptListener(final EndgameDrillView dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void onAction(final ButtonEvent event) {
        dialog.acceptSelection();
    }
}
