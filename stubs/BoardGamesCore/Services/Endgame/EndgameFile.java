// Stand-in for the game core's EndgameFile (BoardGamesCore.Services.Endgame): one endgame database file to download and where it goes
package BoardGamesCore.Services.Endgame;

import BoardGamesCore.Endgame.Tablebases.TablebaseCollection;

import java.nio.file.Path;
import java.util.Objects;

public class EndgameFile {
    private final TablebaseCollection collection;
    private final Path target;

    public EndgameFile(TablebaseCollection collection, Path folder) {
        this.collection = Objects.requireNonNull(collection, "collection");
        this.target = folder.resolve(collection.getName());
    }

    /** The collection the file holds. */
    public TablebaseCollection collection() {
        return collection;
    }

    /** Where the downloaded file is written. */
    public Path target() {
        return target;
    }
}
