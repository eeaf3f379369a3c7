// Stand-in for the book's MoveBook: the moves stored for each move sequence, best first
package book;

import book.entries.BookEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MoveBook {
    private final Map<String, List<BookEntry>> entries = new ConcurrentHashMap<>();

    /** Stores a move for the sequence of moves that leads to it. */
    public void add(String sequence, BookEntry entry) {
        entries.computeIfAbsent(sequence, key -> new ArrayList<>()).add(entry);
    }

    /** The moves stored for the sequence, by rank, at most limit of them. */
    public List<BookEntry> lookup(String sequence, int limit) {
        List<BookEntry> found = new ArrayList<>(entries.getOrDefault(sequence, List.of()));
        found.sort(Comparator.comparingInt(BookEntry::rank));
        return List.copyOf(found.subList(0, Math.min(limit, found.size())));
    }
}
