// Stand-in for a part of the virtual controls: reads rows, columns and cell texts from whichever model a virtual list or table was given
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

/** The one view of a model that the virtual controls read; {@link #of} adapts each kind of model. */
abstract class TableReader {
    static final int DEFAULT_WIDTH = 100;

    abstract long rows();

    abstract long columns();

    abstract int width(long column);

    abstract void cell(long row, long column, TextBuffer out);

    abstract void header(long column, TextBuffer out);

    /** The key (id) of the row at the index; the index itself when the model has no keys. */
    abstract long key(long row);

    /** The index of the row with the key, or -1. */
    long indexOfKey(long key) {
        long rows = rows();
        for (long row = 0; row < rows; row++) {
            if (key(row) == key) {
                return row;
            }
        }
        return -1;
    }

    final String cellText(long row, long column) {
        TextBuffer out = new TextBuffer();
        cell(row, column, out);
        return out.text();
    }

    final String headerText(long column) {
        TextBuffer out = new TextBuffer();
        header(column, out);
        return out.text();
    }

    private Consumer<CellPaintContext> painter = CellPaintContext::paintDefault;

    /** Paints one cell: through the model's own painter when it has one, else its text. */
    final void paint(CellPaintContext cell) {
        painter.accept(cell);
    }

    private java.util.function.LongPredicate marker;

    /** Whether the row at the index is drawn selected: as a {@link RowMarker} model marks its rows, else when it is the selected row. */
    final boolean selected(long row, long selectedRow) {
        return marker != null ? marker.test(row) : row == selectedRow;
    }

    static TableReader of(Object model) {
        TableReader reader = read(model);
        reader.painter = painterFor(model);
        if (model instanceof RowMarker rows) {
            reader.marker = row -> rows.isRowMarked(reader.key(row));
        }
        return reader;
    }

    /**
     * A model paints its cells itself when it is a {@link CellPainter} or a
     * {@link VirtualListModel}, or when it has a public {@code paintCell(CellPaintContext)}.
     */
    private static Consumer<CellPaintContext> painterFor(Object model) {
        if (model instanceof CellPainter painter) {
            return painter::paintCell;
        }
        if (model instanceof VirtualListModel list) {
            return list::paintCell;
        }
        if (model == null) {
            return CellPaintContext::paintDefault;
        }
        Method method;
        try {
            method = model.getClass().getMethod("paintCell", CellPaintContext.class);
            method.setAccessible(true);
        } catch (NoSuchMethodException | RuntimeException noPainter) {
            return CellPaintContext::paintDefault;
        }
        // A model that names its custom-painted cells paints those alone; the rest show their text.
        Method custom;
        try {
            custom = model.getClass().getMethod("isCellCustomPainted", long.class, long.class);
            custom.setAccessible(true);
        } catch (NoSuchMethodException | RuntimeException allCells) {
            custom = null;
        }
        Method customCells = custom;
        return cell -> {
            try {
                if (customCells != null && !(Boolean) customCells.invoke(model, cell.row(), cell.column())) {
                    cell.paintDefault();
                    return;
                }
                method.invoke(model, cell);
            } catch (InvocationTargetException failed) {
                if (failed.getCause() instanceof RuntimeException unchecked) {
                    throw unchecked;
                }
                throw new IllegalStateException(failed.getCause());
            } catch (IllegalAccessException unreachable) {
                cell.paintDefault();
            }
        };
    }

    private static TableReader read(Object model) {
        return switch (model) {
            case null -> new Lines(List.of());
            // Cards name their row count getRowStart and write a cell's text through writeSpan.
            case HeaderCells m -> new Reader(m::getRowStart, m::getColumnCount, m::getColumnWidth, m::writeSpan,
                    m::writeHeader, m::getRowKey);
            case BatchedTableSource m -> new Reader(m::rowCount, m::columnCount, m::columnWidth, m::writeCell, m::writeHeader, m::rowKey);
            case VirtualTableSource m -> new Reader(m::rowCount, m::columnCount, m::columnWidth, m::writeCell, m::writeHeader, m::rowKey);
            case RowSource m -> new Reader(m::rowCount, m::columnCount, m::columnWidth, m::writeCell, m::writeHeader, m::rowKey);
            case VirtualModel m -> new Reader(m::getRowCount, m::getColumnCount, m::getColumnWidth, m::writeCell, m::writeHeader, m::rowKey);
            case TableSource m -> new Reader(m::rowCount, m::columnCount, m::columnWidth, m::writeCell, m::writeHeader, m::rowKey);
            case VirtualTableModel m -> new Reader(m::rowCount, m::columnCount, m::columnWidth, m::writeCell, m::writeHeader, m::rowKey);
            case VirtualRows m -> new Reader(m::getRowCount, m::getColumnCount, m::columnWidth, m::writeCell, m::writeHeader, m::rowKey);
            case StyledTableSource m -> new Reader(m::rowCount, m::columnCount, m::columnWidth, m::writeCell,
                    m::writeHeader, m::rowIdAt);
            case VirtualGridModel m -> new Reader(m::rowCount, m::columnCount, m::columnWidth, m::writeCell,
                    m::writeColumnHeader, m::rowIdAt);
            case TableModel m -> new Reader(m::rowCount, m::columnCount, m::columnWidth,
                    (row, column, out) -> m.cellText(m.rowIdAt(row), column, out), m::columnHeader, m::rowIdAt);
            case VirtualListModel m -> new Reader(m::getRowCount, m::getColumnCount, column -> DEFAULT_WIDTH * 2,
                    m::describeCell, m::describeColumn, m::getRowId);
            case ListModel m -> new Reader(m::rowCount, () -> 1, column -> DEFAULT_WIDTH * 2,
                    (row, column, out) -> m.writeRow(row, out), (column, out) -> { }, m::rowIdAt);
            case VirtualTableContent m -> new Reader(m::getRowCount, m::getColumnCount, m::getColumnWidth,
                    (row, column, out) -> m.writeCellText(row, column, out), m::writeColumnHeader,
                    m::getRowKey);
            case List<?> list -> new Lines(list);
            default -> new Lines(List.of(model));
        };
    }

    interface Count {
        long get();
    }

    interface Width {
        int get(long column);
    }

    interface CellTo {
        void write(long row, long column, TextBuffer out);
    }

    interface HeaderTo {
        void write(long column, TextBuffer out);
    }

    interface Key {
        long get(long row);
    }

    /** A model read through its queries. */
    private static final class Reader extends TableReader {
        private final Count rows;
        private final Count columns;
        private final Width width;
        private final CellTo cell;
        private final HeaderTo header;
        private final Key key;

        Reader(Count rows, Count columns, Width width, CellTo cell, HeaderTo header, Key key) {
            this.rows = rows;
            this.columns = columns;
            this.width = width;
            this.cell = cell;
            this.header = header;
            this.key = key;
        }

        @Override
        long rows() {
            return Math.max(0, rows.get());
        }

        @Override
        long columns() {
            return Math.max(0, columns.get());
        }

        @Override
        int width(long column) {
            int w = width.get(column);
            return w > 0 ? w : DEFAULT_WIDTH;
        }

        @Override
        void cell(long row, long column, TextBuffer out) {
            cell.write(row, column, out);
        }

        @Override
        void header(long column, TextBuffer out) {
            header.write(column, out);
        }

        @Override
        long key(long row) {
            return key.get(row);
        }
    }

    /** A plain list: one column, each item's text. */
    private static final class Lines extends TableReader {
        private final List<?> items;

        Lines(List<?> items) {
            this.items = items;
        }

        @Override
        long rows() {
            return items.size();
        }

        @Override
        long columns() {
            return 1;
        }

        @Override
        int width(long column) {
            return DEFAULT_WIDTH * 2;
        }

        @Override
        void cell(long row, long column, TextBuffer out) {
            out.append(String.valueOf(items.get((int) row)));
        }

        @Override
        void header(long column, TextBuffer out) {
            // A list has no header.
        }

        @Override
        long key(long row) {
            return row;
        }
    }
}
