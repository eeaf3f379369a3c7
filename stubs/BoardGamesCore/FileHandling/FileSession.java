// Stand-in for the game core's FileSession: an open game file: its record and the format it is kept in
package BoardGamesCore.FileHandling;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.GameRecord;

public class FileSession {
    private final GameRecord record;
    private final FileFormat format;

    public FileSession(GameRecord record, FileFormat format) {
        this.record = record;
        this.format = format;
    }

    public GameRecord record() {
        return record;
    }

    public FileFormat format() {
        return format;
    }

    /** Writes the record back to its file. */
    public void save() throws SaveException {
        if (!record.hasPath()) {
            throw new SaveException("The record has no file");
        }
        format.save(record, record.path().toFile());
    }
}
