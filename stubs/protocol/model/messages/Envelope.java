// Stand-in for the lobby event protocol's Envelope: a text from the server, of one kind
package protocol.model.messages;

import CommonLibrary.Serialization.Message;

public record Envelope(String text, Message kind) implements Message {
    public CharSequence getText() {
        return text;
    }

    /** Whether the envelope is of the kind given by its class. */
    public boolean has(Class<? extends Message> kindType) {
        return kindType.isInstance(kind);
    }
}
