package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.LinkAction;

import java.util.Objects;

/**
 * The endgame drill's New position action: gives up the current position for another one. That
 * is the request of kind 2 (the trainer's next-drill action), which the dialog sends from
 * requestHint.
 */
final class NewPositionListener implements ActionHandler {
    private final EndgameDrillView dialog;

    NewPositionListener(final EndgameDrillView dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void handle(final LinkAction action) {
        dialog.requestHint();
    }
}
