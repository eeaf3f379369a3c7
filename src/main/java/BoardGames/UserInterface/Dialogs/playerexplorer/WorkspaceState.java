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
}
