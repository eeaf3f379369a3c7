package BoardGames.UserInterface.Components.OnlinePlay;

/** Runs when the user confirms joining an invited game: the controller answers the inviter. */
final class InvitationConfirmedAction implements Runnable {
    private final InvitationController controller;
    private final Invitation invitation;

    InvitationConfirmedAction(InvitationController controller, Invitation invitation) {
        this.controller = controller;
        this.invitation = invitation;
    }

    @Override
    public void run() {
        controller.respond(invitation);
    }
}
