// Stand-in for the game core's GameCollectionFiles: saves a game collection as a games file
package BoardGamesCore.FileHandling;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.GameCollection;
import BoardGamesCore.GameRecord.GameRecord;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class GameCollectionFiles {
    private GameCollectionFiles() {
    }

    /** Writes the collection's games to its path in the format, creating the folder when needed. */
    public static void save(GameCollection collection, FileFormat format, Object fileSystem, Object application)
            throws SaveException {
        List<BoardGamesCore.GameRecord.records.RecordSummary> games = new ArrayList<>();
        for (GameCollection.Game game : collection.getGames()) {
            games.add(game.record());
        }
        GameRecord record = new GameRecord(games, collection.getPath(), collection.getFileName());
        try {
            if (collection.getPath().getParent() != null) {
                Files.createDirectories(collection.getPath().getParent());
            }
        } catch (IOException failure) {
            throw new SaveException("Cannot create the folder of " + collection.getPath(), failure);
        }
        format.save(record, collection.getPath().toFile());
    }
}
