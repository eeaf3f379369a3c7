// Stand-in for the game core's GameCollection: games gathered for one file (a player's games, a search result)
package BoardGamesCore.GameRecord;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.notation.AccessibilityOptions;
import BoardGamesCore.GameRecord.records.RecordSummary;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class GameCollection {
    private final List<Game> games = new ArrayList<>();
    private final Path path;
    private final String fileName;

    public GameCollection(List<? extends RecordSummary> games, Path path, String fileName) {
        for (RecordSummary game : games) {
            this.games.add(new Game(game));
        }
        this.path = path;
        this.fileName = fileName;
    }

    public List<Game> getGames() {
        return games;
    }

    public Path getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    /** One game of the collection. */
    public static final class Game {
        private final RecordSummary record;

        public Game(RecordSummary record) {
            this.record = record;
        }

        public RecordSummary record() {
            return record;
        }

        public GameResult getResult() {
            return switch (record.result()) {
                case WHITE -> GameResult.WHITE_WINS;
                case BLACK -> GameResult.BLACK_WINS;
                case DRAWN -> GameResult.DRAW;
                default -> GameResult.UNDECIDED;
            };
        }

        /** The main line's moves as players write them. */
        public List<String> moveTexts() {
            List<String> texts = new ArrayList<>();
            Position<?, ?, ?> position = record.initialPosition().copy();
            var notation = record.gameType().notations().display();
            AccessibilityOptions plain = new AccessibilityOptions(false, false, false);
            for (Move move : record.lineMoves(RecordSummary.MAIN)) {
                texts.add(notation.format(move, position, plain));
                position.play(move.copy());
            }
            return texts;
        }
    }
}
