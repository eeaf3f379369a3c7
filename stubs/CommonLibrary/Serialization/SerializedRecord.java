// Stand-in for the common library's SerializedRecord: a record of the user's data in its serialized form, as it is synced
package CommonLibrary.Serialization;

import java.util.Arrays;

/**
 * @param kind what the record holds, such as an autosave or a repertoire line
 * @param data the record's serialized bytes (see {@link Message#encode})
 */
public record SerializedRecord(String kind, byte[] data) implements Message {
    public SerializedRecord {
        data = data.clone();
    }

    /** The serialized form of a message. */
    public static SerializedRecord of(String kind, Message message) {
        return new SerializedRecord(kind, Message.encode(message));
    }

    @Override
    public byte[] data() {
        return data.clone();
    }

    /** The message that the data holds. */
    public Object decode() {
        return Message.decode(data);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SerializedRecord r && r.kind.equals(kind) && Arrays.equals(r.data, data);
    }

    @Override
    public int hashCode() {
        return kind.hashCode() * 31 + Arrays.hashCode(data);
    }
}
