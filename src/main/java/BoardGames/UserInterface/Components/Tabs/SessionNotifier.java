/*
 * Runnable that hands the connection captured at construction to the releaser when run; each run
 * repeats the same release call with that same connection.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.OnlinePlay.Connection;
import BoardGames.UserInterface.Components.OnlinePlay.ConnectionReleaser;

final class SessionNotifier implements Runnable {

    private final ConnectionReleaser listener;
    private final Connection session;

    SessionNotifier(ConnectionReleaser listener, Connection session) {
        this.listener = listener;
        this.session = session;
    }

    @Override
    public void run() {
        listener.releaseConnection(session);
    }

}
