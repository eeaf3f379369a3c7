// Stand-in for the online protocol's ClientSession: the session that online play runs over
package OnlineProtocol.Client;

public interface ClientSession extends client.session.GameController, client.session.OnlineSession {
    /** The player signed in over this session; null before sign-in. */
    Services.Accounts.OnlinePlayer getUser();
}
