package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Arrays;
import java.util.Objects;

/**
 * The explorer's layout: the view shown (1..5, see the VIEW_ constants of
 * {@link PlayerExplorerWorkspace}; the window calls it the selected panel), the detail style (1..3;
 * the window's layout mode), the kind of rows listed (1..2), the dossier id of the group the layout
 * belongs to (0 for none), and the panel's row height, width and scroll position with the player
 * catalogue's column order, widths, hidden columns and sort order.
 */
public record LayoutSettings(int view, int style, int rowKind, long groupId, int rowHeight, int panelWidth,
        long scrollPosition, int[] columnOrder, int[] columnWidths, int[] hiddenColumns, int[] sortOrder) {

    /** The row height of a new layout, in pixels. */
    static final int DEFAULT_ROW_HEIGHT = 20;

    /** The details panel's width in a new layout, in pixels. */
    static final int DEFAULT_PANEL_WIDTH = 320;

    /** The catalogue's six columns (name, sex, title, born, country, rating) in a new layout. */
    private static final int[] DEFAULT_ORDER = {0, 1, 2, 3, 4, 5};

    private static final int[] DEFAULT_WIDTHS = {200, 50, 60, 90, 120, 70};

    public LayoutSettings {
        columnOrder = Objects.requireNonNull(columnOrder, "columnOrder").clone();
        columnWidths = Objects.requireNonNull(columnWidths, "columnWidths").clone();
        hiddenColumns = Objects.requireNonNull(hiddenColumns, "hiddenColumns").clone();
        sortOrder = Objects.requireNonNull(sortOrder, "sortOrder").clone();
    }

    /** A layout of a view, style, row kind and group, with the panel and the columns as new. */
    public LayoutSettings(int view, int style, int rowKind, long groupId) {
        this(view, style, rowKind, groupId, DEFAULT_ROW_HEIGHT, DEFAULT_PANEL_WIDTH, 0L, DEFAULT_ORDER,
                DEFAULT_WIDTHS, new int[0], new int[0]);
    }

    /**
     * A layout as the window's panel gives it; the rows are of the first kind and it belongs to no
     * group.
     */
    public LayoutSettings(int selectedPanel, int layoutMode, int rowHeight, int panelWidth, long scrollPosition,
            int[] columnOrder, int[] columnWidths, int[] hiddenColumns, int[] sortOrder) {
        this(selectedPanel, layoutMode, PlayerExplorerWorkspace.FILTER_ADVANCED, 0L, rowHeight, panelWidth,
                scrollPosition, columnOrder, columnWidths, hiddenColumns, sortOrder);
    }

    /** The panel shown: the view. */
    public int selectedPanel() {
        return view;
    }

    /** The panel's layout mode: the detail style. */
    public int layoutMode() {
        return style;
    }

    @Override
    public int[] columnOrder() {
        return columnOrder.clone();
    }

    @Override
    public int[] columnWidths() {
        return columnWidths.clone();
    }

    @Override
    public int[] hiddenColumns() {
        return hiddenColumns.clone();
    }

    @Override
    public int[] sortOrder() {
        return sortOrder.clone();
    }

    /** The same layout with another view, style, row kind and group. */
    public LayoutSettings derive(int nextView, int nextStyle, int nextRowKind, long nextGroupId) {
        return new LayoutSettings(nextView, nextStyle, nextRowKind, nextGroupId, rowHeight, panelWidth,
                scrollPosition, columnOrder, columnWidths, hiddenColumns, sortOrder);
    }

    /** The same layout in another group. */
    public LayoutSettings withGroupId(long nextGroupId) {
        return derive(view, style, rowKind, nextGroupId);
    }

    /**
     * Whether the layout is within the views, styles and row kinds the explorer knows and belongs
     * to the current layout's group.
     */
    public boolean isCompatibleWith(LayoutSettings current) {
        return view >= PlayerExplorerWorkspace.VIEW_SUMMARY && view <= PlayerExplorerWorkspace.VIEW_GROUPS
                && style >= PlayerExplorerWorkspace.STYLE_COMPACT && style <= PlayerExplorerWorkspace.STYLE_COUNT
                && rowKind >= PlayerExplorerWorkspace.FILTER_ADVANCED && rowKind <= PlayerExplorerWorkspace.FILTER_MODERN
                && groupId >= 0
                && (current == null || groupId == current.groupId());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LayoutSettings that && view == that.view && style == that.style
                && rowKind == that.rowKind && groupId == that.groupId && rowHeight == that.rowHeight
                && panelWidth == that.panelWidth && scrollPosition == that.scrollPosition
                && Arrays.equals(columnOrder, that.columnOrder) && Arrays.equals(columnWidths, that.columnWidths)
                && Arrays.equals(hiddenColumns, that.hiddenColumns) && Arrays.equals(sortOrder, that.sortOrder);
    }

    @Override
    public int hashCode() {
        return Objects.hash(view, style, rowKind, groupId, rowHeight, panelWidth, scrollPosition,
                Arrays.hashCode(columnOrder), Arrays.hashCode(columnWidths), Arrays.hashCode(hiddenColumns),
                Arrays.hashCode(sortOrder));
    }
}
