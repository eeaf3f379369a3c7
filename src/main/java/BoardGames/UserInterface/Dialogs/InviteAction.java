package BoardGames.UserInterface.Dialogs;

import CommonLibrary.Properties.Localization.LocalizedString;

import java.util.Objects;

/** The command of one of the inbox's entry buttons: starts the action of its type. */
final class InviteAction implements Runnable {

    private final InboxDialog dialog;
    private final int type;
    private final LocalizedString label;

    InviteAction(final InboxDialog dialog, final int type, final LocalizedString label) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.type = type;
        this.label = Objects.requireNonNull(label, "label");
    }

    @Override
    public void run() {
        dialog.startAction(type, label);
    }
}
