// Stand-in for the game core's RepertoireBuilder: builds a legend's repertoire from the legend's games and the opening book
package BoardGamesCore.OpeningBook;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.LoadException;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import CommonLibrary.Tasks.LoadOptions;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RepertoireBuilder {
    private RepertoireBuilder() {
    }

    /**
     * The legend's repertoire: the book positions of the legend's games. The games are read from
     * "legends/&lt;legend&gt;.games" in the game folder (the program's game file format, the games
     * made by the factory); along each game's main line every position that the opening tree holds
     * is taken, up to the first that it does not. Null when the legend has no games file or it
     * cannot be read; an empty repertoire when the task was cancelled.
     */
    public static Repertoire build(String legendName, OpeningTree tree, GameType<?, ?, ?, ?, ?, ?, ?> gameType,
            Path folder, RecordFactory factory, LoadOptions task) {
        if (legendName == null || legendName.isBlank() || tree == null || folder == null) return null;
        Path file = folder.resolve("legends").resolve(legendName.strip().replaceAll("[^A-Za-z0-9._ -]+", "_") + ".games");
        if (!Files.isRegularFile(file)) return null;
        GameRecord games;
        try {
            games = new FileFormat(gameType, factory == null ? RecordFactory.standard() : factory, null, 1).load(file.toFile(), null);
        } catch (LoadException unreadable) {
            return null;
        }
        Map<String, Position<?, ?, ?>> positions = new LinkedHashMap<>();
        for (int number = 1; number <= games.size(); number++) {
            if (task != null && task.isCancelled()) return new Repertoire();
            RecordSummary game = games.getRecord(number);
            Position<?, ?, ?> position = game.initialPosition().copy();
            for (Move move : game.lineMoves(RecordSummary.MAIN)) {
                if (!tree.contains(position)) break;
                positions.putIfAbsent(position.key(), position.copy());
                position.play(move.copy());
            }
        }
        return new Repertoire(positions.values());
    }
}
