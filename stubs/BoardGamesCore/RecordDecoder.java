// Stand-in for the game core's RecordDecoder: decodes one packed record of the player database
package BoardGamesCore;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A packed record is a list of fields, each an unsigned 16-bit length and that many UTF-8 bytes. */
public class RecordDecoder {
    private final List<String> fields = new ArrayList<>();

    public RecordDecoder() {
    }

    /** Reads the fields of one record from the buffer; a field cut short ends the record. */
    public void read(ByteBuf buffer) {
        fields.clear();
        while (buffer.readableBytes() >= 2) {
            int length = buffer.readUnsignedShort();
            if (length > buffer.readableBytes()) throw new IllegalArgumentException("A record field is cut short");
            fields.add(buffer.readCharSequence(length, StandardCharsets.UTF_8).toString());
        }
    }
}
