/*
 * Supplies the local user's id and name from the game session, which UserNameCache uses as the
 * display fallback for the local player.
 */
package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.Application.Session.GameSession;

import java.util.Objects;

/**
 * Reads the local user's id and name from a game session.
 */
final class SessionUserSource implements UserNameSource {
    private final GameSession session;

    SessionUserSource(final GameSession session) {
        this.session = Objects.requireNonNull(session);
    }

    @Override
    public int getLocalUserId() {
        final var user = session.getClient().getUser();
        // With no client user this returns 0, and UserNameCache.nameFor returns an empty string
        // for id 0 before checking the local id, so the fallback never matches.
        return user != null ? user.getId() : 0;
    }

    @Override
    public String getLocalUserName() {
        return session.getUserName();
    }
}
