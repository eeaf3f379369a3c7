package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The command of an invitation slot's Accept or Decline button in the inbox: answers the
 * invitation shown in that slot.
 */
final class InviteResponse implements Runnable {

    private final InboxDialog dialog;
    private final int index;
    private final boolean accept;

    InviteResponse(final InboxDialog dialog, final int index, final boolean accept) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.index = index;
        this.accept = accept;
    }

    @Override
    public void run() {
        dialog.acceptOrDeclineInvite(index, accept);
    }
}
