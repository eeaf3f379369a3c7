package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;

import java.util.Objects;

/**
 * The cancel button of the endgame drill's promotion prompt: answers the prompt without a choice
 * (the kind-5 request, as closing the window while the prompt is open does).
 */
final class CancelListener implements ButtonAction {
    private final EndgameDrillView dialog;

    CancelListener(final EndgameDrillView dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void onAction(final ButtonEvent event) {
        dialog.acceptAmbiguity();
    }
}
