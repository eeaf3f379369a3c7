package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/** The endgame drill's Hint action: asks the drill for a hint on the current position. */
final class HintListener implements ActionHandler {
    private final EndgameDrillDialog2 dialog;

    HintListener(final EndgameDrillDialog2 dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void perform() {
        dialog.requestHint();
    }
}
