package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Runs when the user declines joining an invited game. The protocol answers only an accepted
 * invitation (InvitationController.respond), so a declined one is simply dropped: nothing is sent
 * and nothing is kept.
 */
final class InvitationDeclinedAction implements Runnable {
    InvitationDeclinedAction(InvitationController controller, Invitation invitation) {
    }

    @Override
    public void run() {
        // Declining sends nothing: the inviter sees the invitation lapse.
    }
}
