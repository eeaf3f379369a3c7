package BoardGames.UserInterface.Dialogs;

import CommonLibrary.Serialization.Message;
import CommonLibrary.Serialization.SerialResponse;
import CommonLibrary.Serialization.SerializedValue;

import Protocol.Client.ServiceClient;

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

    ProtocolSerialClient(final RequestProcessor processor) {
        this(processor, new ServiceClient(BoardGamesCore.Online.Connectors.get(), Duration.ofSeconds(10)));
    }

    ProtocolSerialClient(final RequestProcessor processor, final ServiceClient client) {
        this.processor = Objects.requireNonNull(processor, "processor");
        this.client = Objects.requireNonNull(client, "client");
    }

    /** Sends {@code request}, as the processor makes it, and returns the server's response. */
    SerialResponse transform(final SerializedValue request) {
        final Message reply = client.query(processor.transform(request));
        return reply instanceof SerialResponse response ? response : null;
    }
}
