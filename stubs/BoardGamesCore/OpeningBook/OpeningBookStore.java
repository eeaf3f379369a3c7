// Stand-in for the game core's OpeningBookStore: the game archive with its index of names, searched by a filter
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.FilterField;
import BoardGamesCore.GameRecord.GameRecord;

import java.nio.file.Path;
import java.util.Objects;

public class OpeningBookStore {
    private final OpeningBookIndex index;
    private final GameRecord archive;

    /** The index of the archive's names, and the archive's games as they were read. */
    public OpeningBookStore(OpeningBookIndex index, GameRecord archive) {
        this.index = Objects.requireNonNull(index, "index");
        this.archive = Objects.requireNonNull(archive, "archive");
    }

    public OpeningBookIndex index() {
        return index;
    }

    /**
     * The archive's games that the filter and the search text select, read from the archive
     * file when there is one; the result is named after the archive.
     */
    public GameRecord search(FilterField query, String archiveName, String searchText, String loadingText,
            Path archiveFile, Path localFile, Object flag, Object loadOptions) {
        GameRecord found = archive.load(query, searchText, archiveFile);
        found.setTitle(archiveName);
        return found;
    }
}
