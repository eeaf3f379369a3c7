package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.OnlinePlay.MessageReceiver;

import CommonLibrary.Serialization.Message;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Hands each message from the online play manager to one table message receiver.
 */
final class MessageReceiverAdapter implements Consumer<Message> {

    private final MessageReceiver receiver;

    MessageReceiverAdapter(MessageReceiver receiver) {
        this.receiver = Objects.requireNonNull(receiver, "receiver");
    }

    @Override
    public void accept(Message message) {
        receiver.receive(message);
    }

}
