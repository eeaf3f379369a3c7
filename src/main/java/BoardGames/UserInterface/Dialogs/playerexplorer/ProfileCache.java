package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.HashMap;
import java.util.Objects;

/**
 * The player catalogue as the catalogue table reads it: a retained catalogue of a fixed number of
 * columns and rows, whose rows' texts are read once and kept. Closing it gives the catalogue back.
 */
final class ProfileCache implements AutoCloseable {

    private final int width;
    private final int height;
    private final RecordCatalogue catalogue;
    private final HashMap<Long, String[]> rows = new HashMap<>();
    private boolean closed;

    private ProfileCache(int width, int height, RecordCatalogue catalogue) {
        this.width = width;
        this.height = height;
        this.catalogue = Objects.requireNonNull(catalogue, "catalogue");
    }

    /** A cache over a catalogue whose reference it takes over. */
    static ProfileCache open(int width, int height, RecordCatalogue catalogue) {
        if (width <= 0 || height < 0) {
            catalogue.close();
            throw new IllegalArgumentException("Player Explorer catalogue size is invalid");
        }
        return new ProfileCache(width, height, catalogue);
    }

    int width() {
        return width;
    }

    int height() {
        return height;
    }

    /** The text of a cell; row 0 is the player with id 1. */
    synchronized String cell(long row, int column) {
        if (closed) {
            return "";
        }
        String[] texts = rows.computeIfAbsent(row, key -> {
            String[] read = new String[width];
            for (int c = 0; c < width; c++) {
                read[c] = catalogue.cellOf(key + 1L, c);
            }
            return read;
        });
        return texts[column];
    }

    /** The id of the player at the zero-based position of one of the catalogue's sort orders. */
    synchronized long idAt(int orderId, int position) {
        return closed ? 0L : catalogue.idAt(orderId, position);
    }

    synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        rows.clear();
        catalogue.close();
    }
}
