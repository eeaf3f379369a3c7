// Stand-in for the game core's RecordGame: a record as the game list editor sees it (its entries and their writer)
package BoardGamesCore.GameRecord;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.nodes.RecordNode;

import java.util.Collections;
import java.util.List;

public class RecordGame {
    private final GameRecord record;

    public RecordGame(GameRecord record) {
        this.record = record;
    }

    public GameRecord record() {
        return record;
    }

    public List<RecordNode> getNodes() {
        return Collections.unmodifiableList(record.getNodes());
    }

    /** Makes writers of this record. */
    public WriterFactory getWriterFactory() {
        return new WriterFactory();
    }

    /** Makes a writer of the record for a file format. */
    public final class WriterFactory {
        public RecordWriter writerFor(FileFormat format) {
            return new RecordWriter(format, record);
        }
    }
}
