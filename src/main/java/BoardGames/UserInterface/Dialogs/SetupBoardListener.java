package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/** Hears a failure of the position-setup board and has the dialog report it. */
final class SetupBoardListener implements Consumer<Throwable> {

    private final PositionSetupDialog dialog;

    SetupBoardListener(final PositionSetupDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void accept(final Throwable failure) {
        dialog.onBoardFailure(failure);
    }
}
