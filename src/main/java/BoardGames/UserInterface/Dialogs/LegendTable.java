/*
 * Serves an immutable snapshot of legend rows to the toolkit's virtual table. It has a plain
 * three-column layout and an extended four-column layout that adds a thumbnail. The constructor
 * copies rows and labels, rejects duplicate row keys and builds a key-to-index map; withRows makes
 * a new snapshot with the same query, labels and layout. Row keys given to the table are a row's
 * own key plus one. Column positions map to PickerRow fields directly in the plain layout and
 * through COLUMN_ORDER_MAP in the extended one, and paintCell draws the custom-painted cells.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ImageRegion;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableAccessibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableIcons;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableTypeBadges;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterImage;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.Tabs.ArchiveDrawing;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Virtual table source for the legend picker's rows. */
final class LegendTable implements VirtualTableContent,
        VirtualTableAccessibility,
        VirtualTableIcons,
        VirtualTableTypeBadges,
        VirtualTableLayout {

    /** Column key of the primary label column. */
    static final long KEY_FIRST = 10L;
    /** Column key of the secondary-label column. */
    static final long KEY_SECOND = 20L;
    /** Column key of the count column. */
    static final long KEY_THIRD = 30L;
    /** Column key of the thumbnail column, present only in the extended table. */
    static final long KEY_FOURTH = 40L;
    /** Number of columns in the plain picker table. */
    static final int PLAIN_COLUMN_COUNT = 3;
    /** Field index of the secondary label. */
    static final int SECONDARY_COLUMN = 1;
    /** Field index of the primary label. */
    static final int PRIMARY_COLUMN = 0;
    /** Field index of the count. */
    static final int COUNT_COLUMN = 2;
    /** Default icon size before theme scaling. */
    static final int DEFAULT_ICON_SIZE = 16;

    /**
     * Widths by physical column, in the order of COLUMN_KEYS_PLAIN.
     */
    private static final int[] COLUMN_WIDTHS_PLAIN = {280, 80, 80};
    private static final long[] COLUMN_KEYS_PLAIN = {KEY_FIRST, KEY_SECOND, KEY_THIRD};
    /**
     * Extended physical order is thumbnail, secondary, primary, count, matching
     * COLUMN_WIDTHS_EXTENDED.
     */
    private static final long[] COLUMN_KEYS_EXTENDED = {KEY_FOURTH, KEY_SECOND, KEY_FIRST, KEY_THIRD};
    private static final int[] COLUMN_WIDTHS_EXTENDED = {64, 52, 350, 80};
    // extended-table physical index -> PickerRow field index: the
    // thumbnail column (physical 0) carries no text of its own.
    private static final int[] COLUMN_ORDER_MAP = {-1, 1, 0, 2};
    /**
     * Always positive; the constructor rejects zero or less.
     */
    private final long revision;

    private final String query;
    private final List<PickerRow> rows;
    private final List<String> labels;
    /**
     * Maps each row's own key to its index in rows; fixed after construction.
     */
    private final Map<Integer, Integer> rowIndexByKey;
    /**
     * Also read by LegendRowsTask to pick its visible count and whether detail stages run.
     */
    final boolean extended;

    LegendTable(long revision, String query, List<PickerRow> rows, List<String> labels, boolean extended) {
        this.extended = extended;
        if (revision <= 0L) {
            throw new IllegalArgumentException("legend table revision must be positive");
        }
        this.revision = revision;
        this.query = Objects.requireNonNull(query, "query");
        // Copied so later changes to the caller's lists cannot alter this snapshot; List.copyOf
        // also rejects null elements.
        this.rows = List.copyOf(rows);
        this.labels = List.copyOf(labels);
        Map<Integer, Integer> byKey = new HashMap<>();
        for (int row = 0; row < this.rows.size(); row++) {
            // put returns the previous index, so a non-null result means two rows share a key.
            if (byKey.put(this.rows.get(row).key(), row) != null) {
                throw new IllegalArgumentException("legend table contains duplicate row keys");
            }
        }
        rowIndexByKey = Map.copyOf(byKey);
    }

    LegendTable withRows(long revision, List<PickerRow> rows) {
        return new LegendTable(revision, query, rows, labels, extended);
    }

    String getQuery() {
        return query;
    }

    List<PickerRow> getRows() {
        return rows;
    }

    /**
     * toIntExact throws on a row number beyond int range rather than wrapping.
     */
    PickerRow rowAt(long row) {
        return rows.get(Math.toIntExact(row));
    }

    PickerRow rowByKey(int key) {
        Integer row = rowIndexByKey.get(key);
        return row == null ? null : rows.get(row);
    }
    @Override
    public long getRevision() {
        return revision;
    }

    @Override
    public long getRowCount() {
        return rows.size();
    }

    @Override
    public long getRowKey(long row) {
        // Example: a row whose key is 5 is reported as row key 6; getRowIndex reverses this.
        return keyForIndex(rowAt(row).key());
    }

    @Override
    public long getRowIndex(long rowKey) {
        // Keys out of range return -1 here instead of reaching indexForKey, which would throw.
        if (rowKey <= 0L || rowKey > Integer.MAX_VALUE) {
            return -1L;
        }
        Integer row = rowIndexByKey.get(indexForKey(rowKey));
        return row == null ? -1L : row.longValue();
    }

    @Override
    public long getColumnCount() {
        return extended ? 4 : PLAIN_COLUMN_COUNT;
    }

    @Override
    public long getColumnKey(long position) {
        int column = columnIndex(position);
        return extended ? COLUMN_KEYS_EXTENDED[column] : COLUMN_KEYS_PLAIN[column];
    }

    @Override
    public long getColumnPosition(long columnKey) {
        // Linear search over the 3 or 4 positions; -1 when no position has the key.
        for (int column = 0; column < getColumnCount(); column++) {
            if (getColumnKey(column) == columnKey) {
                return column;
            }
        }
        return -1L;
    }

    @Override
    public int getColumnWidth(long position) {
        int column = columnIndex(position);
        return extended ? COLUMN_WIDTHS_EXTENDED[column] : COLUMN_WIDTHS_PLAIN[column];
    }

    @Override
    public void writeColumnHeader(long row, TextBuffer target) {
        int column = columnIndex(row);
        TextBuffer header = Objects.requireNonNull(target, "destination");
        header.clear();
        // In the extended layout, positions 0 and 1 (thumbnail and secondary) get an empty header,
        // as isColumnHeaderBlank also reports.
        if (extended && column < COUNT_COLUMN) {
            return;
        }
        // Example: extended position 2 maps to field 0, so its header shows labels[0].
        int field = extended ? COLUMN_ORDER_MAP[column] : column;
        header.append(labels.get(field));
    }

    @Override
    public boolean isColumnHeaderBlank(long row) {
        int column = columnIndex(row);
        return extended && column < COUNT_COLUMN;
    }

    @Override
    public void writeColumnAccessibleName(long column, TextBuffer target) {
        int index = columnIndex(column);
        // Position 1 is named by labels[1]; every other position uses labels[0].
        String label = labels.get(index == SECONDARY_COLUMN ? SECONDARY_COLUMN : PRIMARY_COLUMN);
        target.clear();
        target.append(label);
    }

    @Override
    public void writeCellText(long row, long columnKey, TextBuffer buffer) {
        PickerRow item = rowAt(row);
        int column = columnIndex(columnKey);
        // The extended thumbnail maps to -1, which matches no branch below, so its text stays
        // empty.
        int field = extended ? COLUMN_ORDER_MAP[column] : column;
        TextBuffer text = Objects.requireNonNull(buffer, "destination");
        text.clear();
        if (field == SECONDARY_COLUMN) {
            text.append(item.secondaryLabel());
        } else if (field == PRIMARY_COLUMN) {
            // In the extended layout each tag follows the title after a " · " separator.
            text.append(item.title());
            if (extended) {
                for (String p : item.tags()) {
                    text.append(" · ");
                    text.append(p);
                }
            }
        } else if (field == COUNT_COLUMN && item.count() > 0) {
            // A count of zero or less leaves the cell empty.
            text.append(item.count());
        }
    }

    @Override
    public CellAlignment getCellAlignment(long row) {
        // Position 1 is centered in both layouts. Otherwise, a position whose field is the count
        // is trailing-aligned and the rest are leading-aligned.
        if (row == SECONDARY_COLUMN) {
            return CellAlignment.CENTER;
        }
        int column = columnIndex(row);
        if ((extended ? COLUMN_ORDER_MAP[column] : column) == COUNT_COLUMN) {
            return CellAlignment.TRAILING;
        }
        return CellAlignment.LEADING;
    }

    public boolean hasCellTooltip(long row, long colKey)
    {
        PickerRow source = rowAt(row);
        String secondary = source.secondaryLabel();
        // Only column key 1 with a non-blank secondary label has a tooltip; writeCellTooltip
        // writes that label.
        return colKey == 1L && !secondary.isBlank();
    }

    public void writeCellTooltip(long row, long colKey, TextBuffer target)
    {
        PickerRow source = rowAt(row);
        String secondary = source.secondaryLabel();
        target.clear();
        target.append(secondary);
    }

    // Extended thumbnail and title columns, and secondary cells whose row
    // has an icon, are drawn by paintCell.
    public boolean isCellCustomPainted(long row, long column) {
        PickerRow source = rowAt(row);
        return (extended && (column == 0L || column == 2L))
                || (column == 1L && source.hasIcon());
    }

    public void paintCell(CellPaintContext drawing) {
        PickerRow row = rowAt(drawing.row());
        // Extended cells take their size from ArchiveDrawing.getMinimumSize with 56; plain cells
        // use the cell height.
        int fontSize = extended ? ArchiveDrawing.getMinimumSize(drawing, 56) : drawing.bounds().height();
        // Extended thumbnail and title cells are drawn by ArchiveDrawing and return. The code
        // after this draws the icon of a secondary cell.
        if (extended && drawing.column() != 1L) {
            if (drawing.column() == 0L) {
                ArchiveDrawing.drawIcon(drawing, row.thumbnail(), 48, 48, fontSize);
            } else {
                ArchiveDrawing.drawTitleAndItems(drawing, row.title(), row.tags(), false, 2, fontSize);
            }
            return;
        }
        RasterImage icon = row.icon();
        Rect bounds = drawing.bounds();
        ThemeSheet theme = drawing.style().theme();
        int fillWidth = bounds.width();
        int fillHeight = fontSize;
        // Scale the icon to the themed default size, keeping its aspect
        // ratio and fitting the cell width, then center it in the cell.
        int target = ThemeMetricsSpec.scale(theme, DEFAULT_ICON_SIZE);
        int iconWidth = icon.width();
        int iconHeight = icon.height();
        int drawHeight = Math.min(target, fillHeight);
        // Width follows the aspect ratio, rounded up. Example: a 32x16 icon with target 16 and
        // cell height 20 gets height 16 and width 32.
        int drawWidth = (int) Math.ceil((double) iconWidth * drawHeight / iconHeight);
        // If the icon is too wide, width becomes the cell width and height is recomputed, at least
        // 1. In a 24-wide cell the 32x16 icon is drawn 24x12.
        if (drawWidth > fillWidth) {
            drawWidth = fillWidth;
            drawHeight = Math.max(1, (int) ((long) iconHeight * drawWidth / iconWidth));
        }
        int x = bounds.x() + (fillWidth - drawWidth) / 2;
        int y = bounds.y() + (fillHeight - drawHeight) / 2;
        Rect destination = new Rect(x, y, drawWidth, drawHeight);
        // The whole icon is the source, drawn at full opacity.
        Rect source = new Rect(0, 0, iconWidth, iconHeight);
        drawing.drawImage(new ImageRegion(icon, source), destination, 1f);
    }

    /**
     * Indexes 0 to Integer.MAX_VALUE-1 map to keys 1 to Integer.MAX_VALUE, so 0 is never a key.
     */
    static long keyForIndex(int index) {
        if (index < 0 || index == Integer.MAX_VALUE) {
            throw new IllegalArgumentException("legend collection index is invalid");
        }
        return (long) index + 1L;
    }

    /**
     * Inverse of keyForIndex, rejecting keys that keyForIndex could not produce.
     */
    static int indexForKey(long key) {
        if (key <= 0L || key > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("legend row key is invalid");
        }
        return Math.toIntExact(key - 1L);
    }

    /**
     * Positions outside 0 to count-1 throw, which keeps the array lookups on its result in range.
     */
    private int columnIndex(long position) {
        if (position < 0L || position >= getColumnCount()) {
            throw new IndexOutOfBoundsException("legend table column is outside the source");
        }
        return Math.toIntExact(position);
    }
}
