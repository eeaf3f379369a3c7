package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.OnlinePlay.ChannelState;
import BoardGames.UserInterface.Components.OnlinePlay.Connection;
import BoardGames.UserInterface.Components.OnlinePlay.ConnectionFactory;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import BoardGamesCore.Online.Connectors;

import CommonLibrary.Padding;
import CommonLibrary.Protocol.Connector;
import CommonLibrary.Protocol.Handshake.VersionCheck;

import OnlineClient.Sessions.ClientSession;

import java.security.PublicKey;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/// Opens online play sessions for the application and keeps a handle for
/// each open one until it closes.
final class OnlinePlayConnector implements ConnectionFactory
{
    /// The application providing the settings, the logger and the version.
    private final BoardGameApplication app;

    /// Receives the handle of each session that closed.
    private final Consumer<Connection> sessionCallback;

    /// The handle of each open session.
    private final Map<ClientSession, SessionHandle> sessionHandles = new
        ConcurrentHashMap<>();

    OnlinePlayConnector(BoardGameApplication app, Consumer<Connection>
        sessionCallback)
    {
        this.app = app;
        this.sessionCallback = sessionCallback;
    }

    /// Opens a session, checks that the server still serves this version and
    /// signs in. Returns the empty state when any step fails, and the pending
    /// state when the server no longer serves this version.
    @Override
    public ChannelState open()
    {
        Connector connector = Connectors.get();
        SessionClosedListener sessionClosedListener =
            new SessionClosedListener(this);
        // Timeout handed to ClientSession.open.
        Duration timeout = Duration.ofSeconds(3);
        OnlinePlayManager onlinePlayManager = this.app.getOnlinePlay();
        OnlinePlayMessageHandler messageSink = new OnlinePlayMessageHandler(onlinePlayManager);
        PublicKey serverKey = this.app.appearanceSettings.serverKey;
        CommonLibrary.Logging.Logger logger = this.app.getLogger();
        ClientSession session = ClientSession.open(connector, serverKey,
            logger, sessionClosedListener, timeout, messageSink);
        // A null session means the open failed, and there is nothing to close.
        if (session == null) {
            return ChannelState.EMPTY;
        }
        // From here on, every failure closes the session before returning, so no open session is
        // left without a stored handle.
        if (!session.isOpen()) {
            return closeAndFail(session);
        }
        int version = this.app.buildNumber();
        Padding appVersion = this.app.version();
        VersionCheck versionCheck = session.checkVersion(version, appVersion);
        if (versionCheck == null) {
            return closeAndFail(session);
        }
        // Reported as EMPTY_PENDING, not EMPTY, so callers can tell an outdated version apart from
        // a plain failure.
        if (versionCheck.isUnsupported()) {
            logger.log(("The online play server no longer serves version "
                    + appVersion + "; online play needs the update"));
            session.close();
            return ChannelState.EMPTY_PENDING;
        }
        if (this.app.account == null) {
            this.app.showSignIn();
        }
        if (!session.signIn(this.app.account)) {
            return closeAndFail(session);
        }
        // A handle is stored only after sign-in succeeds. sessionClosed removes it again.
        SessionHandle handle = new SessionHandle(session);
        this.sessionHandles.put(session, handle);
        // A session that closed before its handle was stored never has it removed by sessionClosed.
        if (!session.isOpen() && this.sessionHandles.remove(session, handle)) {
            return ChannelState.EMPTY;
        }
        return ChannelState.of(handle);
    }

    /// Closes a session that could not be set up and reports no connection.
    ///
    /// @param session the session to close
    private static ChannelState closeAndFail(ClientSession session)
    {
        session.close();
        return ChannelState.EMPTY;
    }

    /// Removes the handle of a closed session and passes it to the callback.
    final void sessionClosed(ClientSession session)
    {
        // A session with no stored handle gives null here, and the callback still receives that
        // null.
        SessionHandle handle = this.sessionHandles.remove(session);
        this.sessionCallback.accept(handle);
    }
}
