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
}
