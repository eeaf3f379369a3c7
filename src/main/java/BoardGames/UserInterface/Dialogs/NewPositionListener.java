package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/** The endgame drill's New position action: gives up the current position for another one. */
final class NewPositionListener implements ActionHandler {

    private final EndgameDrillDialog2 dialog;

    NewPositionListener(final EndgameDrillDialog2 dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void perform() {
        dialog.requestCancel();
    }
}
