package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BatchedTableSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowCellSink;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SortDirection;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualView;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import java.util.List;
import java.util.Objects;

/**
 * The catalogue view of a primary window: a virtual table of the players of the profile cache in
 * the model's sort order, one row a player (its key the player's id), with the six columns the
 * options head and the sorted column's arrow. The window
 * keeps a view while it is shown and closes it once it is replaced and no longer displayed.
 */
final class TournamentCreationHandler extends VirtualView implements AutoCloseable {

    private final CatalogueRows rows;

    private TournamentCreationHandler(CatalogueRows rows) {
        super("playerExplorerCatalogue", "catalogue", rows);
        this.rows = rows;
    }

    /** The view of the cache's players for the content the model describes. */
    static TournamentCreationHandler create(ProfileCache cache, WindowModel model, ExplorerOptions options) {
        Objects.requireNonNull(cache, "cache");
        Objects.requireNonNull(model, "model");
        Objects.requireNonNull(options, "options");
        int sortKey = Integer.parseInt(model.sort().ordinal());
        TournamentCreationHandler view = new TournamentCreationHandler(new CatalogueRows(cache,
                model.revision().current(), model.columns().columnWidths(), options.headings(), sortKey));
        // Odd sort keys are the descending orders.
        view.setSortIndicator(model.sort().column(),
                (sortKey & 1) != 0 ? SortDirection.DESCENDING : SortDirection.ASCENDING);
        return view;
    }

    /** Whether the view was closed. */
    boolean isClosed() {
        return rows.closed;
    }

    /** Stops reading the cache; the cache itself belongs to the window. */
    @Override
    public void close() {
        rows.closed = true;
    }

    /** The players of the cache as a table source. */
    private static final class CatalogueRows implements BatchedTableSource {

        private final ProfileCache cache;
        private final long revision;
        private final int[] widths;
        private final List<String> headings;
        /** The player ids in sort order, one a row. */
        private final long[] ids;
        private volatile boolean closed;

        CatalogueRows(ProfileCache cache, long revision, int[] widths, List<String> headings, int sortKey) {
            this.cache = cache;
            this.revision = revision;
            this.widths = widths.clone();
            this.headings = List.copyOf(headings);
            ids = new long[cache.height()];
            for (int row = 0; row < ids.length; row++) {
                ids[row] = cache.idAt(sortKey, row);
            }
        }

        @Override
        public long revision() {
            return revision;
        }

        @Override
        public long rowCount() {
            return closed ? 0L : cache.height();
        }

        @Override
        public long rowKey(long row) {
            checkRow(row);
            return ids[(int) row];
        }

        @Override
        public long rowOfKey(long rowKey) {
            for (int row = 0; row < rowCount(); row++) {
                if (ids[row] == rowKey) {
                    return row;
                }
            }
            return -1L;
        }

        @Override
        public long columnCount() {
            return Math.min(headings.size(), cache.width());
        }

        @Override
        public long columnKey(long column) {
            return (checkColumn(column) + 1L) * 10L;
        }

        @Override
        public long columnOfKey(long key) {
            if (key < 10L || key % 10L != 0L) {
                return -1L;
            }
            long column = key / 10L - 1L;
            return column < columnCount() ? column : -1L;
        }

        @Override
        public int columnWidth(long column) {
            int index = checkColumn(column);
            return index < widths.length && widths[index] > 0 ? widths[index] : ColumnLayout.DEFAULT_WIDTH;
        }

        @Override
        public void writeHeader(long column, TextSink sink) {
            sink.clear();
            sink.append(headings.get(checkColumn(column)));
        }

        @Override
        public void writeCell(long row, long column, TextSink sink) {
            checkRow(row);
            sink.clear();
            sink.append(cache.cell(ids[(int) row] - 1L, checkColumn(column)));
        }

        @Override
        public void writeRow(long row, RowCellSink destination) {
            checkRow(row);
            for (int position = 0; position < destination.requestedColumnCount(); position++) {
                long column = destination.requestedColumn(position);
                destination.beginColumn(column);
                destination.clear();
                destination.append(cache.cell(ids[(int) row] - 1L, checkColumn(column)));
            }
        }

        private void checkRow(long row) {
            if (row < 0L || row >= rowCount()) {
                throw new IndexOutOfBoundsException("Player Explorer catalogue row is outside the source");
            }
        }

        private int checkColumn(long column) {
            if (column < 0L || column >= columnCount()) {
                throw new IndexOutOfBoundsException("Player Explorer catalogue column is outside the source");
            }
            return (int) column;
        }
    }
}
