// Stand-in for the game core's BackgroundServices: the data services that load beside the program
package BoardGamesCore.Runtime.Background;

import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameDefinitions;
import BoardGamesCore.OpeningBook.OpeningDatabase;
import BoardGamesCore.PortraitCatalog;

/** The portrait credits, the opening database, the game definitions and the record factory. */
public class BackgroundServices {
    public final RecordFactory recordFactory;
    private final PortraitCatalog portraitCatalog;
    private final OpeningDatabase openingDatabase;
    private final GameDefinitions gameDefinitions;

    public BackgroundServices(PortraitCatalog portraitCatalog, OpeningDatabase openingDatabase,
            GameDefinitions gameDefinitions, RecordFactory recordFactory) {
        this.portraitCatalog = portraitCatalog;
        this.openingDatabase = openingDatabase;
        this.gameDefinitions = gameDefinitions;
        this.recordFactory = recordFactory;
    }

    public PortraitCatalog getPortraitCatalog() {
        return portraitCatalog;
    }

    public OpeningDatabase getOpeningDatabase() {
        return openingDatabase;
    }

    public GameDefinitions getGameDefinitions() {
        return gameDefinitions;
    }
}
