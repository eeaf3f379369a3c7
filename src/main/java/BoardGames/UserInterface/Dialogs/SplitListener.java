package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.DividerEvent;

import java.util.Objects;
import java.util.function.Consumer;

/** Hears the inbox's split divider move and has the dialog record its position. */
final class SplitListener implements Consumer<DividerEvent> {

    private final InboxDialog dialog;

    SplitListener(final InboxDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void accept(final DividerEvent event) {
        dialog.recordSplitPosition(event);
    }
}
