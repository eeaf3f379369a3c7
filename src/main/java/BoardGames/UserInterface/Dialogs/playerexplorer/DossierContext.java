package BoardGames.UserInterface.Dialogs.playerexplorer;

import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameDefinitions;
import BoardGamesCore.OpeningBook.OpeningDatabase;

import java.nio.file.Path;
import java.util.Objects;

/**
 * What a dossier is built with: the opening database, the game definitions and the record
 * factory of the background services (each null without them), the database folder, and whether
 * the background services are there.
 */
public record DossierContext(
        OpeningDatabase openingDatabase,
        GameDefinitions gameDefinitions,
        RecordFactory recordFactory,
        Path databaseDirectory,
        boolean backgroundAvailable) {

    public DossierContext {
        Objects.requireNonNull(databaseDirectory, "databaseDirectory");
    }
}
