/*
 * Builds an immutable index from a move book and an ordered list of move sequences. Line i holds
 * the stored moves for sequences.get(i), best-ranked first. The index also keeps how often each
 * move text occurs across all lines and how many sequences have at least one move. Callers read
 * one line by index, look up a move in it, or ask whether a sequence was indexed.
 */
package BoardGames.UserInterface.repertoire;

import book.MoveBook;
import book.entries.BookEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LineIndex {

    private static final MoveComparator MOVE_ORDER = new MoveComparator();

    private final List<List<Annotation>> lines;
    private final List<MoveCount> counts;
    private final long dueCount;
    private final List<String> sequences;

    private LineIndex(final List<List<Annotation>> lines, final List<MoveCount> counts,
                      final long dueCount, final List<String> sequences) {
        this.lines = lines;
        this.counts = counts;
        this.dueCount = dueCount;
        this.sequences = sequences;
    }

    /**
     * Every line is empty but kept at the given size, so line indexes stay valid. There are no
     * counts and no sequences, and the due count is zero.
     */
    static LineIndex ofEmpty(final int size) {
        final List<Annotation> empty = List.of();
        final List<List<Annotation>> lines = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            lines.add(empty);
        }
        // The sequence list is empty here, so hasSequence answers false for every sequence even
        // though the line count matches the requested size.
        return new LineIndex(List.copyOf(lines), List.of(), 0L, List.of());
    }

    static LineIndex fromRepertoire(final MoveBook repertoire,
                                    final List<String> sequences) {
        final int size = sequences.size();
        // A missing book gives one empty line per sequence instead of failing.
        if (repertoire == null) {
            return ofEmpty(size);
        }
        final List<List<Annotation>> lines = new ArrayList<>(size);
        final Map<String, Long> counts = new HashMap<>();
        long dueCount = 0L;
        for (final String sequence : sequences) {
            final List<BookEntry> stored = repertoire.lookup(sequence, 3);
            final List<Annotation> moves = toDrillMoves(stored);
            lines.add(moves);
            // This counts sequences that have moves, not moves: three sequences holding 2, 0 and 1
            // moves give 2.
            if (!moves.isEmpty()) {
                dueCount++;
            }
            for (final Annotation drillMove : moves) {
                final String move = drillMove.san();
                // Every occurrence counts. A move text found in two lines, or twice in one line,
                // scores 2.
                counts.put(move, counts.getOrDefault(move, 0L) + 1L);
            }
        }
        // List.copyOf makes the stored lists unmodifiable and rejects null elements.
        return new LineIndex(List.copyOf(lines), toCounts(counts), dueCount, List.copyOf(sequences));
    }

    int getLineCount() {
        return lines.size();
    }

    List<Annotation> getLine(final int line) {
        // An index outside 0 to getLineCount() - 1 throws IndexOutOfBoundsException.
        return lines.get(line);
    }

    boolean hasMoves(final int line) {
        return !getLine(line).isEmpty();
    }

    Annotation findMove(final int line, final String move) {
        final List<Annotation> moves = getLine(line);
        // A null move asks for any move. The first in sort order, which is the highest-ranked, is
        // returned, or null for an empty line.
        if (move == null) {
            return moves.isEmpty() ? null : moves.getFirst();
        }
        for (final Annotation drillMove : moves) {
            if (move.equals(drillMove.san())) {
                return drillMove;
            }
        }
        // No move in the line has exactly this text.
        return null;
    }

    List<MoveCount> getOccurrences() {
        return counts;
    }

    boolean hasSequence(final String sequence) {
        for (final String entry : sequences) {
            // Equality is tested on each stored entry, so a null sequence simply answers false.
            if (entry.equals(sequence)) {
                return true;
            }
        }
        return false;
    }

    long getDueCount() {
        return dueCount;
    }

    private static List<Annotation> toDrillMoves(final List<BookEntry> moves) {
        final List<Annotation> result = new ArrayList<>(moves.size());
        for (final BookEntry move : moves) {
            final int ply = move.ply();
            final String san = move.san();
            // Null texts become empty strings so that the comparator's compareTo calls never meet
            // null.
            final String safeSan = san == null ? "" : san;
            final int rank = move.rank();
            final String annotation = move.annotation();
            final String safeAnnotation = annotation == null ? "" : annotation;
            result.add(new Annotation(ply, safeSan, rank, safeAnnotation));
        }
        // After sorting, getFirst in findMove yields the highest-ranked move.
        result.sort(MOVE_ORDER);
        return List.copyOf(result);
    }

    private static List<MoveCount> toCounts(final Map<String, Long> counts) {
        final List<MoveCount> result = new ArrayList<>(counts.size());
        for (final Map.Entry<String, Long> entry : counts.entrySet()) {
            result.add(new MoveCount(entry.getKey(), entry.getValue()));
        }
        result.sort(new RecordOrdering());
        return List.copyOf(result);
    }

}
