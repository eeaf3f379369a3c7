// Stand-in for the inbox's MessageEnvelope: what a member needs to read one encrypted chat message
package inbox.model.chat;

public interface MessageEnvelope {
    byte[] body();

    String clientPublicKey();

    String senderEphemeralKey();

    java.util.UUID messageId();

    int messageNumber();

    int senderId();

    int senderKeyId();

    int recipientSlot();

    byte[] nonce();
}
