package BoardGames.UserInterface.Dialogs;

import CommonLibrary.Serialization.Message;
import CommonLibrary.Serialization.SerialResponse;
import CommonLibrary.Serialization.SerializedValue;

import Protocol.Client.ServiceClient;

import BoardGames.UserInterface.BoardGameApplication;

import java.time.Duration;
import java.util.Objects;

/**
 * Sends the inbox's requests to the server: each request passes through the request processor
 * first (the application's customizer, the account guard), then goes to the server, whose reply
 * is returned; a reply that is no inbox response is returned as {@code null}.
 */
final class ProtocolSerialClient {

    private final RequestProcessor processor;
    private final ServiceClient client;

    /** The application whose signed-in session carries the requests; null to use the own client only. */
    private final BoardGameApplication application;

    ProtocolSerialClient(final RequestProcessor processor, final BoardGameApplication application) {
        this(processor, new ServiceClient(BoardGamesCore.Online.Connectors.get(), Duration.ofSeconds(10)), application);
    }

    ProtocolSerialClient(final RequestProcessor processor, final ServiceClient client) {
        this(processor, client, null);
    }

    private ProtocolSerialClient(final RequestProcessor processor, final ServiceClient client,
            final BoardGameApplication application) {
        this.processor = Objects.requireNonNull(processor, "processor");
        this.client = Objects.requireNonNull(client, "client");
        this.application = application;
    }

    /**
     * Sends {@code request}, as the processor makes it, and returns the server's response. The
     * request travels on the signed-in session, as the server tells a user's inbox only to that
     * user; without one it goes on the own connection, which the server refuses.
     */
    SerialResponse transform(final SerializedValue request) {
        final ServiceClient via = application != null
                && application.getOnlinePlay().getSession() instanceof OnlineClient.Sessions.ClientSession session
                ? session.getClient() : client;
        final Message reply = via.query(processor.transform(request));
        return reply instanceof SerialResponse response ? response : null;
    }
}
