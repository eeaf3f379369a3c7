// Stand-in for the game core's FileFormat (formats package): a file format the open dialog offers
package BoardGamesCore.FileHandling.formats;

import BoardGamesCore.FileHandling.FileFormatLocalization;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;

public class FileFormat extends BoardGamesCore.FileHandling.FileFormat.FileFormat {
    public FileFormat(GameType gameType, RecordFactory factory, FileFormatLocalization localization,
            Integer writeThreads) {
        super(gameType, factory, localization, writeThreads);
    }
}
