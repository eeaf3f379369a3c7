// Stand-in for the game core's CommentaryRecord: a game entry that is commentary, kept as text bytes
package BoardGamesCore.GameRecord.nodes.commentary;

import BoardGamesCore.GameRecord.nodes.RecordNode;
import BoardGamesCore.GameTypes.GameType;

import java.nio.charset.StandardCharsets;

public class CommentaryRecord extends RecordNode<Object> {
    public CommentaryRecord(GameType<?, ?, ?, ?, ?, ?, ?> gameType, String text) {
        super(gameType);
        annotation = text;
    }

    /** The commentary text as UTF-8 bytes. */
    public byte[] getData() {
        return annotation == null ? new byte[0] : annotation.getBytes(StandardCharsets.UTF_8);
    }
}
