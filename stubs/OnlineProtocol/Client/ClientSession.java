// Stand-in for the online protocol's ClientSession: the session that online play runs over
package OnlineProtocol.Client;

public interface ClientSession extends client.session.GameController, client.session.OnlineSession {
}
