// Stand-in for the game core's FileReader: reads game files, at once or as a background task
package BoardGamesCore.FileHandling;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.concurrent.EventQueue;
import CommonLibrary.progress.LoadOptions;
import CommonLibrary.progress.ProgressTask;

import java.io.File;

public final class FileReader {
    private FileReader() {
    }

    /**
     * Reads a games file at once; answers null when it is missing or cannot be read.
     *
     * @param verify whether to check every game again after reading (each game's moves are replayed)
     */
    public static GameRecord read(File file, FileFormat format, BoardGameLocalization localization, Object application,
            boolean verify) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            GameRecord record = format.load(file, null);
            if (verify) {
                verify(record);
            }
            return record;
        } catch (LoadException | RuntimeException unreadable) {
            return null;
        }
    }

    /**
     * Reads a games file at once, as the 5-argument read; with remember, the handler is the one that
     * opened the file (it is told nothing here: the caller takes the record answered).
     */
    public static GameRecord read(File file, FileFormat format, BoardGameLocalization localization, Object handler,
            boolean remember, boolean verify) {
        return read(file, format, localization, handler, verify);
    }

    private static void verify(GameRecord record) {
        for (int number = 1; number <= record.size(); number++) {
            var game = record.getRecord(number);
            for (String line : game.pathNames()) {
                game.positionAt(line, game.lastMoveNumber(line));
            }
        }
    }

    /**
     * A task that reads a games file in the background and tells the monitor the record read
     * (onLoaded), or the LoadException that stopped it (onLoadFailed).
     *
     * @param readOnly whether the record is opened for reading only
     */
    public static ProgressTask read(File file, FileFormat format, LoadOptions monitor, Object application,
            boolean verify, boolean readOnly) {
        return new ProgressTask(monitor) {
            @Override
            public void run() {
                GameRecord record = null;
                LoadException error = null;
                try {
                    // The monitor names the file as its task and follows the reading as its games are read.
                    monitor.setMessage(file.getName(), false);
                    record = format.load(file, monitor);
                    if (verify) {
                        verify(record);
                    }
                    record.setModifiable(!readOnly);
                } catch (LoadException failure) {
                    error = failure;
                } catch (RuntimeException failure) {
                    error = new UnexpectedLoadException("Unexpected failure reading " + file, failure);
                }
                if (!isCancelled()) {
                    if (error == null) {
                        monitor.onLoaded(file, record);
                    } else {
                        monitor.onLoadFailed(file, error);
                    }
                }
            }
        };
    }

    /** Opens a session on a record read earlier, or answers null when the record has no file. */
    public static FileSession openSession(GameRecord record, FileFormat format, BoardGameLocalization localization,
            EventQueue events) {
        return record == null || !record.hasPath() ? null : new FileSession(record, format);
    }
}
