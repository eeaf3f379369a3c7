// Stand-in for the game core's OpeningBookTree (BoardGamesCore.OpeningBook): the book's moves from each position, its published lines and values
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.Model.Commentary;
import BoardGamesCore.OpeningBook.Expansion.ExpansionResult;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Positions are filed under their key without the move state. The stand-in holds what was added
 * to it (an empty book answers no moves, no lines and no published values).
 */
public class OpeningBookTree {
    private final Map<String, List<BookLink>> links = new ConcurrentHashMap<>();
    private final Map<String, List<BookLine>> lines = new ConcurrentHashMap<>();
    private final Map<String, Colour> published = new ConcurrentHashMap<>();

    private static String keyOf(Position<?, ?, ?> position) {
        return java.util.Objects.requireNonNull(position, "position").getKey(false);
    }

    /** Adds a book move from the position. */
    public void addLink(Position<?, ?, ?> from, BookLink link) {
        links.computeIfAbsent(keyOf(from), key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(link);
    }

    /** Adds a published line through the position. */
    public void addLine(Position<?, ?, ?> through, BookLine line) {
        lines.computeIfAbsent(keyOf(through), key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(line);
    }

    /** Publishes the position with its value. */
    public void publish(Position<?, ?, ?> position, Colour value) {
        published.put(keyOf(position), value == null ? Colour.NONE : value);
    }

    /**
     * The book moves from the position, best first: moves whose node is won for the side to move
     * (by the commentary's value when it knows one, else the node's), then drawn or unknown ones,
     * then lost ones. The tolerance (how far from the best a move may be and still count as best)
     * has no effect on values that are only won, drawn or lost.
     */
    public ExpansionResult expand(Position<?, ?, ?> position, Commentary commentary, int tolerance) {
        List<BookLink> found = links.getOrDefault(keyOf(position), List.of());
        Colour mover = position.isWhiteToMove() ? Colour.WHITE : Colour.BLACK;
        List<BookLink> won = new ArrayList<>();
        List<BookLink> other = new ArrayList<>();
        List<BookLink> lost = new ArrayList<>();
        for (BookLink link : found) {
            Colour value = commentary == null ? null : commentary.getValue(link.getChild().getPosition());
            if (value == null) {
                value = link.getChild().getValue();
            }
            if (value == mover) {
                won.add(link);
            } else if (value == Colour.WHITE || value == Colour.BLACK) {
                lost.add(link);
            } else {
                other.add(link);
            }
        }
        ObjectArrayList<BookLink> ordered = new ObjectArrayList<>();
        ordered.addAll(won);
        ordered.addAll(other);
        ordered.addAll(lost);
        int best = !won.isEmpty() ? won.size() : other.size();
        return new ExpansionResult(ordered, best);
    }

    /** The published lines through the position. */
    public BookLine[] getLines(Position<?, ?, ?> position) {
        return lines.getOrDefault(keyOf(position), List.of()).toArray(new BookLine[0]);
    }

    /** A line's description at the position: its subbook and record, and its moves. */
    public String describe(Position<?, ?, ?> position, BookLine line) {
        StringBuilder text = new StringBuilder();
        if (line.getSubbookId() != null && !line.getSubbookId().isEmpty()) {
            text.append(line.getSubbookId());
        }
        if (line.getRecordId() != null && !line.getRecordId().isEmpty()) {
            text.append(text.length() > 0 ? " " : "").append(line.getRecordId());
        }
        if (line.getMoves() != null && !line.getMoves().isEmpty()) {
            text.append(text.length() > 0 ? ": " : "").append(line.getMoves());
        }
        return text.toString();
    }

    public boolean isPublished(Position<?, ?, ?> position) {
        return position != null && published.containsKey(keyOf(position));
    }

    /** The published value of the position, NONE when it is not published. */
    public Colour getPublishedValue(Position<?, ?, ?> position) {
        return position == null ? Colour.NONE : published.getOrDefault(keyOf(position), Colour.NONE);
    }
}
