package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.List;

/**
 * A snapshot of a {@link PlayerExplorerWorkspace}: revisions, status, launch, selection, sort,
 * search, layout, filter, the catalogue size and the visible groups, rows and games.
 */
public record WorkspaceState(
        long viewRevision,
        int status,
        int launchMode,
        int launchFlags,
        long selectedId,
        String selectedName,
        boolean nameSelection,
        int sortColumn,
        int sortDirection,
        int sortKey,
        String searchText,
        int view,
        int style,
        int rowKind,
        long selectedGroupId,
        PlayerFilter filter,
        LayoutSettings layout,
        long recordCount,
        long catalogueRevision,
        boolean ready,
        List<RecordGroup> groups,
        List<RecordRow> rows,
        List<PlayerRecord> games,
        String statusMessage) {

    public WorkspaceState {
        groups = List.copyOf(groups);
        rows = List.copyOf(rows);
        games = List.copyOf(games);
    }

    /** The view the details panel shows (a VIEW_ constant of {@link PlayerExplorerWorkspace}). */
    public int detailMode() {
        return view;
    }

    /** The search text. */
    public String filterText() {
        return searchText;
    }

    /** The groups listed in the roster, in roster order. */
    public List<RecordGroup> rosterGroups() {
        return groups;
    }

    /** The catalogue the setup view shows: its revision (0 before the first load). */
    public long setupId() {
        return catalogueRevision;
    }

    /** The catalogue the setup view's cache is built on: its revision. */
    public long setupProfileId() {
        return catalogueRevision;
    }

    /** The number of records the setup view lists. */
    public int setupSize() {
        return (int) Math.min(recordCount, Integer.MAX_VALUE);
    }

    /** The number of catalogue rows listed. */
    public int rowCount() {
        return rows.size();
    }

    /** The sort the catalogue is listed in: its column, the selected row it keeps and its sort key. */
    public SortState sortState() {
        return new SortState(sortColumn, selectedId, String.valueOf(sortKey));
    }

    /** The option of the detail view: its style. */
    public int specificOption() {
        return style;
    }

    /** The option of the groups view: the kind of rows listed. */
    public int groupOption() {
        return rowKind;
    }

    /** The number of games the filter lets through. */
    public int filteredCount() {
        return games.size();
    }
}
