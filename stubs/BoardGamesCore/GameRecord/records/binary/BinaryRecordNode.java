// Stand-in for the game core's BinaryRecordNode: a game entry kept as the bytes of its binary form
package BoardGamesCore.GameRecord.records.binary;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.RecordNode;
import BoardGamesCore.GameTypes.GameType;
import io.netty.buffer.Unpooled;

public class BinaryRecordNode extends RecordNode {
    private byte[] bytes;

    public BinaryRecordNode(GameType<?, ?, ?, ?, ?, ?, ?> gameType, byte[] bytes) {
        super(gameType);
        setBytes(bytes);
    }

    public byte[] bytes() {
        return bytes;
    }

    /** Ready for analysis: the game read afresh from its stored bytes. */
    @Override
    public RecordNode prepare() {
        setBytes(bytes);
        return this;
    }

    /** Takes new bytes and reads the game from them. */
    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
        if (bytes != null && bytes.length > 0) {
            readFrom(Unpooled.wrappedBuffer(bytes));
        }
    }

    /** The start position of the game. */
    public Position<?, ?, ?> position() {
        return initialPosition();
    }

    /** Sets the start position from a position state (its key). */
    public void applyState(String state) {
        setStartPosition(Position.fromKey(gameType.definition(), state));
    }
}
