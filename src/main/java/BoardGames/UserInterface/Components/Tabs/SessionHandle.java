package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.OnlinePlay.Connection;

import OnlineClient.Sessions.ClientSession;

/// Wraps an open online play session as a connection.
final class SessionHandle implements Connection
{
    /// The open session.
    final ClientSession session;

    /// Wraps a session.
    ///
    /// @param session the open session
    SessionHandle(ClientSession session)
    {
        this.session = session;
    }

    /// Closes the session, ignoring any failure.
    @Override
    public void close()
    {
        try {
            // Any Exception from close is swallowed, so closing a handle never throws one. Errors
            // still pass through.
            this.session.close();
        } catch (Exception ignored) {
        }
    }
}
