// Stand-in for the game core's RecordWriter: writes a record's games to its file in a file format
package BoardGamesCore.GameRecord;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.SaveException;

public class RecordWriter {
    private final FileFormat format;
    private final GameRecord record;

    public RecordWriter(FileFormat format, GameRecord record) {
        this.format = format;
        this.record = record;
    }

    /** Writes the record to its file. */
    public void write() throws SaveException {
        if (!record.hasPath()) {
            throw new SaveException("The record has no file");
        }
        format.save(record, record.path().toFile());
    }
}
