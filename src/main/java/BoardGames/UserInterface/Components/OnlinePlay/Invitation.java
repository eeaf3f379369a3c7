package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.UUID;

/** An invitation to an online game: the game type, the game's id and who invited. */
public record Invitation(int gameType, long gameId, UUID inviterId) {
    public int getGameType() {
        return gameType;
    }

    public long getGameId() {
        return gameId;
    }

    public UUID getInviterId() {
        return inviterId;
    }
}
