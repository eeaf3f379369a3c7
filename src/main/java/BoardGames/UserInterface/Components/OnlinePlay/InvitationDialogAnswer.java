package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

/** Hands the answer to an invitation dialog back to the controller, with the invitation it was about. */
final class InvitationDialogAnswer implements MessageAnswer {
    private final InvitationController controller;
    private final Invitation invitation;

    InvitationDialogAnswer(InvitationController controller, Invitation invitation) {
        this.controller = controller;
        this.invitation = invitation;
    }

    @Override
    public void onAnswer(int buttonIndex) {
        controller.onAction(invitation, buttonIndex);
    }
}
