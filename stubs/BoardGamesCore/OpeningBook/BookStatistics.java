// Stand-in for the game core's BookStatistics: the opening book's index of games, how its entries are sorted, and the games behind them
package BoardGamesCore.OpeningBook;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.LoadException;
import BoardGamesCore.GameRecord.GameCollection;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import CommonLibrary.settings.Preferences;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BookStatistics {
    private final BookIndex index;
    private final boolean bySide;

    /** The index, and whether entries of one date are ordered by the side on move. */
    public BookStatistics(BookIndex index, boolean bySide) {
        this.index = Objects.requireNonNull(index, "index");
        this.bySide = bySide;
    }

    public BookIndex getIndex() {
        return index;
    }

    /** Whether entries of one date are ordered by the side on move. */
    public boolean getSortSettings() {
        return bySide;
    }

    /**
     * Loads the games behind the entries, in the entries' order, from the games file at the path
     * (the program's own game file format): an entry's game id n is the file's n-th game. Loading
     * stops at the first id the file lacks, so the games answered are those of the first entries.
     * A missing or unreadable file gives no games. The user's preferences hold nothing the loading
     * needs; the factory makes the games, of the game that each game's tag names (chess, the
     * archive's game, where a game names none).
     *
     * @param fileName the name the collection is shown under
     */
    public GameCollection loadGames(List<BookEntry> entries, Preferences preferences, String fileName, Path source,
            RecordFactory factory) {
        List<RecordSummary> games = new ArrayList<>();
        if (source != null && Files.isRegularFile(source) && !entries.isEmpty()) {
            try {
                FileFormat format = new FileFormat(GameType.CHESS, factory == null ? RecordFactory.standard() : factory, null, 1);
                GameRecord archive = format.load(source.toFile(), null);
                for (BookEntry entry : entries) {
                    if (entry.getGameId() < 1 || entry.getGameId() > archive.size()) break;
                    games.add(archive.getRecord(entry.getGameId()));
                }
            } catch (LoadException unreadable) {
                games.clear();
            }
        }
        return new GameCollection(games, source, fileName == null ? "" : fileName);
    }
}
