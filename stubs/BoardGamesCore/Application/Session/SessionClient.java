// Stand-in for the game session's online client as online play reads it: who is signed in
package BoardGamesCore.Application.Session;

import Services.Accounts.OnlinePlayer;

import java.util.function.Supplier;

/** Reads the signed-in user from the online play connection each time it is asked. */
public final class SessionClient {
    private final Supplier<OnlineConnection> connection;

    /** @param connection the online play's connection now, or null when there is none */
    public SessionClient(Supplier<OnlineConnection> connection) {
        this.connection = connection;
    }

    /** The user signed in to the play server; null when not connected or not signed in. */
    public OnlinePlayer getUser() {
        OnlineConnection online = connection.get();
        var session = online == null ? null : online.getSession();
        return session == null ? null : session.getUser();
    }
}
