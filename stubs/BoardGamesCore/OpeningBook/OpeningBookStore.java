// Stand-in for the game core's OpeningBookStore: the game archive with its index of names, searched by a filter
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.FilterField;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameRecord.records.RecordSummary;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Objects;

public class OpeningBookStore extends OpeningBookIndex implements OpeningBookLookup {
    private final OpeningBookIndex index;
    private final GameRecord archive;
    /** Per position key: the archive games through it that white won, that were drawn, that black won. */
    private Map<String, int[]> results;

    /** The index of the archive's names, and the archive's games as they were read. */
    public OpeningBookStore(OpeningBookIndex index, GameRecord archive) {
        super(Objects.requireNonNull(index, "index"));
        this.index = index;
        this.archive = Objects.requireNonNull(archive, "archive");
    }

    /**
     * The position's score from the archive's games whose main line passes through it: their
     * average result for white, p, read as pawns the way the evaluation graph reads scores back
     * (4 log10(p / (1 - p)), so 1 pawn is about a 64% score); null when no archive game reaches it.
     */
    @Override
    public synchronized Double lookup(Position<?, ?, ?> position) {
        if (results == null) results = tally();
        int[] counts = results.get(position.key());
        if (counts == null) return null;
        double games = counts[0] + counts[1] + counts[2];
        double share = Math.clamp((counts[0] + counts[1] / 2.0) / games, 0.001, 0.999);
        return 4 * Math.log10(share / (1 - share));
    }

    /** Counts the results of the archive's finished games by each position of their main lines. */
    private Map<String, int[]> tally() {
        Map<String, int[]> counts = new HashMap<>();
        for (GameEntry game : archive.games()) {
            int slot = switch (game.result()) {
                case WHITE -> 0;
                case DRAWN -> 1;
                case BLACK -> 2;
                default -> -1;
            };
            if (slot < 0) continue;
            Set<String> seen = new HashSet<>();
            Position<?, ?, ?> position = game.initialPosition().copy();
            List<Move> moves = game.lineMoves(RecordSummary.MAIN);
            for (int ply = 0; ; ply++) {
                if (seen.add(position.key())) counts.computeIfAbsent(position.key(), key -> new int[3])[slot]++;
                if (ply == moves.size()) break;
                position.play(moves.get(ply).copy());
            }
        }
        return counts;
    }

    public OpeningBookIndex index() {
        return index;
    }

    /**
     * The archive's games that the filter and the search text select, read from the archive
     * file when there is one; with withLocalGames the user's own games file (localFile) is
     * searched too and its games follow. The result is named after the archive.
     */
    public GameRecord search(FilterField query, String archiveName, String searchText, String loadingText,
            Path archiveFile, Path localFile, boolean withLocalGames, Object loadOptions) {
        GameRecord found = archive.load(query, searchText, archiveFile);
        if (withLocalGames && localFile != null && java.nio.file.Files.isRegularFile(localFile)) {
            for (var game : archive.load(query, searchText, localFile).games()) found.add(game);
        }
        found.setTitle(archiveName);
        return found;
    }

    /** The archive keeps no training record, so every line has never been trained: all of them are due. */
    @Override
    public int countDue(List<?> lineKeys, long day) {
        return lineKeys.size();
    }
}
