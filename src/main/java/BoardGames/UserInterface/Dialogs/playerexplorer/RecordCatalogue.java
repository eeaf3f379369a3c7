package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * The player catalogue the explorer shows: the profiles of a profile collection with their sort
 * orders. Players have ids 1 to {@link #size()}, the id being the record's position plus one. Each
 * catalogue holds one reference to the shared mapping; {@link #share()} takes another, and
 * {@link #close()} gives this one back. Where no profile collection is installed, the catalogue
 * is a plain table of the players (see {@link PlayerExplorerStore#readPlayers()}), one row of the
 * six column texts a player, with nothing to give back.
 */
public final class RecordCatalogue implements AutoCloseable {

    /** The catalogue column each sort order id sorts by, ascending for even ids, descending for odd. */
    private static final int[] ORDER_COLUMNS = { 0, 0, 3, 3, 4, 4, 5, 5, 1, 1, 2, 2 };

    private final CatalogueHandle handle;
    private final List<String[]> rows;
    private boolean closed;

    /** Takes over the creator's reference of the handle. */
    RecordCatalogue(CatalogueHandle handle) {
        this.handle = Objects.requireNonNull(handle, "handle");
        this.rows = null;
    }

    /** A catalogue over a table of players: each row the six column texts of one player. */
    RecordCatalogue(List<String[]> players) {
        this.handle = null;
        this.rows = List.copyOf(players);
    }

    /**
     * A catalogue over the profile collection and its sort index, as the explorer opens them; the
     * caller closes it.
     */
    public static RecordCatalogue open(Path collection, Path sortIndex) throws IOException {
        ProfileCollectionReader profiles = ProfileCollectionReader.open(collection);
        try {
            return new RecordCatalogue(new CatalogueHandle(profiles, ProfileSortIndex.open(sortIndex, profiles)));
        } catch (IOException | RuntimeException unreadable) {
            profiles.close();
            throw unreadable;
        }
    }

    /**
     * The catalogue the explorer shows: the profile collection and its sort index where the
     * collection is installed, else the players the store knows; the caller closes it.
     */
    static RecordCatalogue open(Path collection, Path sortIndex, PlayerExplorerStore store) throws IOException {
        if (!java.nio.file.Files.exists(collection)) {
            return new RecordCatalogue(store.readPlayers());
        }
        return open(collection, sortIndex);
    }

    /** The catalogue that Tools > View players shows for the program's game; the caller closes it. */
    public static RecordCatalogue open(BoardGames.UserInterface.BoardGameApplication application) throws IOException {
        PlayerExplorerStore store = new PlayerExplorerDataSource(application);
        return open(store.getDataDirectory(), store.getBackupDirectory(), store);
    }

    /** The number of players. */
    public synchronized int size() {
        requireOpen();
        return rows != null ? rows.size() : handle.profiles.getRecordCount();
    }

    /** The player's name, or an empty text for an id outside 1 to size. */
    public synchronized String nameOf(long id) {
        requireOpen();
        if (id <= 0 || id > size()) {
            return "";
        }
        if (rows != null) {
            return rows.get((int) (id - 1))[0];
        }
        TextBuffer name = new TextBuffer();
        handle.profiles.emitFirstField((int) (id - 1), name);
        return name.toString();
    }

    /**
     * The text of one of the catalogue's six columns for a player: the name, the four other texts
     * of the profile (sex, title, born, country) and the rating; empty for an id outside 1 to size.
     */
    public synchronized String cellOf(long id, int column) {
        requireOpen();
        if (id <= 0 || id > size()) {
            return "";
        }
        if (rows != null) {
            return rows.get((int) (id - 1))[column];
        }
        int record = (int) (id - 1);
        if (column == PlayerExplorerWorkspace.PLAYER_COLUMN_COUNT - 1) {
            int rating = PlayerExplorerFactory.latestRating(historyOf(id), 0);
            return rating > 0 ? Integer.toString(rating) : "";
        }
        TextBuffer text = new TextBuffer();
        handle.profiles.emitTextField(record, column, text);
        return text.toString();
    }

    /**
     * The player's rating history: the entries after the profile's text list, each its period,
     * rating and games and a byte of its game type; empty for a table of players.
     */
    public synchronized List<HistoryRow> historyOf(long id) {
        requireOpen();
        if (rows != null || id <= 0 || id > size()) {
            return List.of();
        }
        int record = (int) (id - 1);
        long country = handle.profiles.locateTextField(record, ProfileCollectionReader.TEXT_FIELD_4);
        int[] at = { ProfileCollectionReader.upperHalf(country) + ProfileCollectionReader.lowHalf(country) };
        for (int text = varInt(at); text > 0; text--) {
            at[0] += varInt(at);
        }
        ArrayList<HistoryRow> history = new ArrayList<>();
        for (int entry = handle.profiles.readRecordTail(record); entry > 0; entry--) {
            int period = varInt(at), rating = varInt(at), games = varInt(at);
            history.add(new HistoryRow(storedByte(at[0]++), period, rating, games));
        }
        return history;
    }

    /** The id of the first player whose name is exactly the given one, or 0 when none is. */
    public synchronized long idOf(String name) {
        requireOpen();
        Objects.requireNonNull(name, "name");
        int count = size();
        if (rows != null) {
            for (int record = 0; record < count; record++) {
                if (rows.get(record)[0].equals(name)) {
                    return record + 1L;
                }
            }
            return 0;
        }
        TextBuffer buffer = new TextBuffer();
        for (int record = 0; record < count; record++) {
            buffer.reset();
            handle.profiles.emitFirstField(record, buffer);
            if (buffer.toString().equals(name)) {
                return record + 1L;
            }
        }
        return 0;
    }

    /** The id of the player at the given zero-based position of one of the sort orders. */
    public synchronized long idAt(int orderId, int position) {
        requireOpen();
        int[] order = orderOf(orderId);
        if (position < 0 || position >= order.length) {
            throw new IndexOutOfBoundsException("Player Explorer catalogue position is outside the order");
        }
        return order[position] + 1L;
    }

    /**
     * The id of the first player, in the given sort order, whose name the matcher accepts, or 0
     * when none is.
     */
    synchronized long firstMatch(int orderId, CaseInsensitiveMatcher matcher) {
        requireOpen();
        int[] order = orderOf(orderId);
        TextBuffer name = new TextBuffer();
        for (int record : order) {
            name.reset();
            if (rows != null) {
                rows.get(record)[0].chars().forEach(c -> name.accept((char) c));
            } else {
                handle.profiles.emitFirstField(record, name);
            }
            if (matcher.matches(name)) {
                return record + 1L;
            }
        }
        return 0;
    }

    /** Another catalogue over the same mapping; it must be closed on its own. */
    public synchronized RecordCatalogue share() {
        requireOpen();
        if (rows != null) {
            return new RecordCatalogue(rows);
        }
        handle.retain();
        return new RecordCatalogue(handle);
    }

    /** The same as share: a retained snapshot of the catalogue, as the window takes it. */
    public RecordCatalogue retain() {
        return share();
    }

    /** Whether this catalogue's reference was given back. */
    public synchronized boolean isClosed() {
        return closed;
    }

    /** The number of columns of the catalogue table. */
    public int width() {
        return PlayerExplorerWorkspace.PLAYER_COLUMN_COUNT;
    }

    /** The number of rows of the catalogue table: the number of players. */
    public int height() {
        return size();
    }

    /** Gives this catalogue's reference back; later calls do nothing. */
    @Override
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (handle != null) {
            handle.release();
        }
    }

    /**
     * The records in one sort order: the sort index's table, or for a table of players its rows
     * sorted by the order's column (ratings as numbers), ties in table order.
     */
    private int[] orderOf(int orderId) {
        if (rows == null) {
            return handle.sortIndex.buildOrder(orderId);
        }
        if (orderId < 0 || orderId >= ORDER_COLUMNS.length) {
            throw new IllegalArgumentException("Player Explorer sort order is invalid");
        }
        int column = ORDER_COLUMNS[orderId];
        Comparator<Integer> order = column == PlayerExplorerWorkspace.PLAYER_COLUMN_COUNT - 1
                ? Comparator.comparingInt(record -> rows.get(record)[column].isEmpty() ? 0
                        : Integer.parseInt(rows.get(record)[column]))
                : Comparator.comparing(record -> rows.get(record)[column], String.CASE_INSENSITIVE_ORDER);
        if ((orderId & 1) != 0) {
            order = order.reversed();
        }
        return java.util.stream.IntStream.range(0, rows.size()).boxed().sorted(order).mapToInt(Integer::intValue)
                .toArray();
    }

    /** The variable int stored at the position, which it moves past. */
    private int varInt(int[] at) {
        int value = 0;
        for (int shift = 0;; shift += 7) {
            int stored = storedByte(at[0]++);
            value |= (stored & 0x7F) << shift;
            if ((stored & 0x80) == 0) {
                return value;
            }
        }
    }

    /** The byte as stored: the reader unmasks every byte it reads as text. */
    private int storedByte(int offset) {
        return handle.profiles.readByteAt(offset) ^ ProfileCollectionReader.XOR_KEY;
    }

    private void requireOpen() {
        if (closed) {
            throw new IllegalStateException("Player Explorer catalogue is closed");
        }
    }
}
