// Stand-in for the game core's view of online play's connection: whatever holds the client session to the play server
package BoardGamesCore.Application.Session;

import OnlineProtocol.Client.ClientSession;

/** The online play that the game session is handed (GameSession.setOnlinePlay) implements it to show its connection. */
public interface OnlineConnection {
    /** The open session to the play server, or null when not connected. */
    ClientSession getSession();
}
