package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Objects;

/**
 * Forwards message text to a message destination.
 */
final class MessageSender {
    private final MessageDestination destination;

    /**
     * Creates a message sender for a message destination.
     *
     * @param destination message destination
     */
    private MessageSender(MessageDestination destination) {
        // A sender always has a destination; null fails at construction.
        this.destination = Objects.requireNonNull(destination, "destination");
    }

    /**
     * Creates a message sender.
     *
     * @param destination message destination
     * @return message sender
     */
    static MessageSender create(MessageDestination destination) {
        return new MessageSender(destination);
    }

    /**
     * Sends a message.
     *
     * @param text message text
     */
    void send(String text) {
        // Null text is rejected here, so the destination never receives null.
        String message = Objects.requireNonNull(text, "messageText");
        destination.deliver(message);
    }
}
