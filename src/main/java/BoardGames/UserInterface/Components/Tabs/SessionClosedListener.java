package BoardGames.UserInterface.Components.Tabs;

import OnlineClient.Sessions.ClientSession;
import OnlineClient.Sessions.CloseListener;

/// Reports the close of an online play session to its connector.
final class SessionClosedListener implements CloseListener
{
    /// The connector notified of the close.
    private final OnlinePlayConnector connector;

    /// Binds the listener to the connector.
    ///
    /// @param connector the connector notified of the close
    SessionClosedListener(OnlinePlayConnector connector)
    {
        // The connector is not checked for null here. A null one fails only when a close is
        // reported.
        this.connector = connector;
    }

    /// Passes the closed session on to the connector.
    ///
    /// @param session the closed session
    public void onClose(ClientSession session)
    {
        // The connector drops the session's handle and passes that handle, possibly null, to its
        // callback.
        this.connector.sessionClosed(session);
    }
}
