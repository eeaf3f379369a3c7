package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBoxEvent;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Hears one castling check box of the position set-up and sets or clears its castling right in
 * the position being set up.
 */
final class CastlingToggleHandler implements Consumer<CheckBoxEvent> {

    private final PositionSetupDialog dialog;
    /** The castling right this check box stands for, as a bit of the dialog's castling flags. */
    private final int flag;

    CastlingToggleHandler(final PositionSetupDialog dialog, final int flag) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.flag = flag;
    }

    @Override
    public void accept(final CheckBoxEvent event) {
        dialog.setCastlingFlag(flag, event.isSelected());
    }
}
