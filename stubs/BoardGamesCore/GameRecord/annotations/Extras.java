// Stand-in for the game core's Extras: the extra header tags a game keeps beyond the standard ones
package BoardGamesCore.GameRecord.annotations;

import BoardGamesCore.GameRecord.ExtraEntry;
import CommonLibrary.Serialization.BufferWritable;
import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class Extras implements BufferWritable {
    private final List<ExtraEntry> entries;

    public Extras(List<ExtraEntry> entries) {
        this.entries = List.copyOf(entries);
    }

    public List<ExtraEntry> entries() {
        return entries;
    }

    @Override
    public void writeTo(ByteBuf buffer) {
        buffer.writeInt(entries.size());
        for (ExtraEntry entry : entries) {
            byte[] key = entry.getKey().getBytes(StandardCharsets.UTF_8);
            byte[] value = entry.getValue().getBytes(StandardCharsets.UTF_8);
            buffer.writeInt(key.length).writeBytes(key).writeInt(value.length).writeBytes(value);
        }
    }
}
