package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/** The command of one of the inbox's action slots: runs the action the slot holds now. */
final class ActionTrigger implements Runnable {

    private final InboxDialog dialog;
    private final int index;

    ActionTrigger(final InboxDialog dialog, final int index) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.index = index;
    }

    @Override
    public void run() {
        dialog.runActionAt(index);
    }
}
