// Stand-in for the online client's ClientSession: a connection to the online play server, with sign-in
package OnlineClient.Sessions;

import CommonLibrary.Logging.Logger;
import CommonLibrary.Padding;
import CommonLibrary.Protocol.Connector;
import CommonLibrary.Protocol.Handshake.VersionCheck;
import CommonLibrary.Serialization.CommunicationFailure;
import CommonLibrary.Serialization.Message;
import Protocol.Client.ServiceClient;
import Services.Accounts.OnlinePlayer;
import auth.credentials.UserCredential;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.PublicKey;
import java.time.Duration;
import java.util.function.Consumer;

public final class ClientSession implements OnlineProtocol.Client.ClientSession {
    private final ServiceClient client;
    private final Logger log;
    private volatile OnlinePlayer user;

    private ClientSession(ServiceClient client, Logger log) {
        this.client = client;
        this.log = log;
    }

    /**
     * Connects to the server at the connector's host and port. The messages that the server sends
     * on its own go to the sink; the close listener is told when the connection ends. The loopback
     * stand-in server signs nothing, so the server key is not checked. Null when the server cannot
     * be reached in time: the failure is logged, and the sink is told it as a CommunicationFailure.
     */
    public static ClientSession open(Connector connector, PublicKey serverKey, Logger log, CloseListener onClose,
            Duration timeout, Consumer<Message> sink) {
        ServiceClient client = new ServiceClient(connector, timeout);
        ClientSession session = new ClientSession(client, log);
        client.addMessageListener(message -> {
            if (message instanceof Message news) sink.accept(news);
        });
        client.addCloseListener(() -> onClose.onClose(session));
        try {
            client.connect();
            return session;
        } catch (IOException e) {
            String failure = "The online play server at " + connector.host() + ":" + connector.port()
                    + " cannot be reached";
            log.error(failure, e);
            sink.accept(new CommunicationFailure(failure));
            return null;
        }
    }

    @Override
    public boolean isOpen() {
        return client.isOpen();
    }

    /** Asks whether the server still serves this build and version; null when it gave no verdict. */
    public VersionCheck checkVersion(int build, Padding version) {
        Object reply = request(new VersionCheck(build, version.toString(), false));
        return reply instanceof VersionCheck verdict ? verdict : null;
    }

    /** Signs the account in; false when the server refuses it or cannot be asked. */
    public boolean signIn(UserCredential account) {
        if (account == null) return false;
        Object reply = request(account);
        if (reply instanceof OnlinePlayer player) {
            user = player;
            return true;
        }
        return false;
    }

    /** Sends a request and returns the reply; null when the connection failed (logged). */
    public Object request(Message message) {
        try {
            return client.send(message);
        } catch (UncheckedIOException e) {
            log.error("Online play request " + message.getClass().getSimpleName() + " failed", e);
            return null;
        }
    }

    /**
     * Sends a request without waiting: its reply goes to onReply on the connection's reader, in the
     * order it came among the messages the server sends on its own; a failed send is logged.
     */
    public void request(Message message, Consumer<Object> onReply) {
        try {
            client.send(message, onReply);
        } catch (UncheckedIOException e) {
            log.error("Online play request " + message.getClass().getSimpleName() + " failed", e);
        }
    }

    /** The connection the session's requests travel on; the assistance requests share it. */
    public ServiceClient getClient() {
        return client;
    }

    @Override
    public int getPlayerId() {
        OnlinePlayer player = user;
        return player == null ? 0 : player.id();
    }

    @Override
    public OnlinePlayer getUser() {
        return user;
    }

    public void close() {
        client.close();
    }
}
