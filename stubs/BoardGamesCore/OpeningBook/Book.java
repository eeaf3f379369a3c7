// Stand-in for the game core's Book: the opening book's moves, by the position they are played from
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Position.Position;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The book file holds one line a move: the position's key, the move in the game's notation and
 * the number of games, separated by tabs. A missing file gives an empty book.
 */
public class Book extends OpeningBookTree {
    private final Map<String, List<BookMove>> moves = new HashMap<>();

    public Book(Path file) throws IOException {
        if (file == null || !Files.isRegularFile(file)) return;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (fields.length < 3) continue;
            try {
                moves.computeIfAbsent(fields[0], key -> new ArrayList<>())
                        .add(new BookMove(fields[1].strip(), Integer.parseInt(fields[2].strip())));
            } catch (NumberFormatException badLine) {
                // Not a book line.
            }
        }
    }

    /** Whether the book knows the position. */
    public boolean contains(Position<?, ?, ?> position) {
        return moves.containsKey(position.key());
    }

    /** The book's published positions are the ones it holds moves for. */
    @Override
    public boolean isPublished(Position<?, ?, ?> position) {
        return position != null && contains(position);
    }

    /** The positions whose book moves are linked into the tree already. */
    private final java.util.Set<String> linked = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * The book moves from the position: the file's moves of the position are played in the game's
     * notation and linked into the tree the first time the position is expanded (a move the
     * position cannot play is no book move).
     */
    @Override
    public BoardGamesCore.OpeningBook.Expansion.ExpansionResult expand(Position<?, ?, ?> position,
            BoardGamesCore.Model.Commentary commentary, int tolerance) {
        List<BookMove> known = moves.get(position.key());
        if (known != null && linked.add(position.key())) {
            BoardGamesCore.GameTypes.GameType<?, ?, ?, ?, ?, ?, ?> type = typeOf(position);
            for (BookMove move : known) {
                try {
                    Position<?, ?, ?> child = position.copy();
                    BoardGamesCore.GameRecord.Move.Move played = type.notations().displayNotation().parse(move.move(), child);
                    child.play(played.copy());
                    addLink(position, new BookLink(played, child, null));
                } catch (Exception notPlayable) {
                    // Not a move of this position.
                }
            }
        }
        return super.expand(position, commentary, tolerance);
    }

    /** The book's lines through the position: the file's moves of the position, one line a move, in the file's order. */
    @Override
    public BookLine[] getLines(Position<?, ?, ?> position) {
        List<BookMove> known = moves.getOrDefault(position.key(), List.of());
        BookLine[] lines = new BookLine[known.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = new BookLine(null, null, known.get(i).move());
        }
        return lines;
    }

    /** A move line of the file is described by the number of games that played the move. */
    @Override
    public String describe(Position<?, ?, ?> position, BookLine line) {
        for (BookMove move : moves.getOrDefault(position.key(), List.of())) {
            if (line.getSubbookId() == null && line.getRecordId() == null && move.move().equals(line.getMoves())) {
                return String.valueOf(move.games());
            }
        }
        return super.describe(position, line);
    }

    private static BoardGamesCore.GameTypes.GameType<?, ?, ?, ?, ?, ?, ?> typeOf(Position<?, ?, ?> position) {
        for (BoardGamesCore.GameTypes.GameType<?, ?, ?, ?, ?, ?, ?> type : List.of(
                BoardGamesCore.GameTypes.GameType.CHESS, BoardGamesCore.GameTypes.GameType.CHECKERS,
                BoardGamesCore.GameTypes.GameType.INTERNATIONAL_DRAUGHTS, BoardGamesCore.GameTypes.GameType.OTHELLO,
                BoardGamesCore.GameTypes.GameType.XIANGQI)) {
            if (type.definition().getClass() == position.definition().getClass()) {
                return type;
            }
        }
        return BoardGamesCore.GameTypes.GameType.CHESS;
    }
}
