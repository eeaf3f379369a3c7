package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * How the user stands to another player: friends, an invite either way, following, blocking, and
 * the server's message about the last change (empty when there is none).
 */
public record RelationshipInfo(boolean friend, boolean sentInvite, boolean receivedInvite, boolean following,
        boolean blocked, String message) {
    public boolean isFriend() {
        return friend;
    }

    public boolean hasSentInvite() {
        return sentInvite;
    }

    public boolean hasReceivedInvite() {
        return receivedInvite;
    }

    public boolean isFollowing() {
        return following;
    }

    public boolean isBlocked() {
        return blocked;
    }
}
