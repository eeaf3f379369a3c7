package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * The explorer's layout: the view shown (1..5, see the VIEW_ constants of
 * {@link PlayerExplorerWorkspace}), the detail style (1..3), the kind of rows listed (1..2) and the
 * dossier id of the group the layout belongs to (0 for none).
 */
public record LayoutSettings(int view, int style, int rowKind, long groupId) {

    /** The same layout with another view, style, row kind and group. */
    public LayoutSettings derive(int nextView, int nextStyle, int nextRowKind, long nextGroupId) {
        return new LayoutSettings(nextView, nextStyle, nextRowKind, nextGroupId);
    }

    /** The same layout for another group. */
    public LayoutSettings withGroupId(long nextGroupId) {
        return new LayoutSettings(view, style, rowKind, nextGroupId);
    }

    /**
     * Whether these settings may replace {@code current}: every value lies in its range, and the
     * group stays the one of the current layout (a group is chosen through selectGroup only).
     */
    public boolean isCompatibleWith(LayoutSettings current) {
        return view >= PlayerExplorerWorkspace.VIEW_SUMMARY && view <= PlayerExplorerWorkspace.VIEW_GROUPS
                && style >= PlayerExplorerWorkspace.STYLE_COMPACT && style <= PlayerExplorerWorkspace.STYLE_COUNT
                && rowKind >= PlayerExplorerWorkspace.FILTER_ADVANCED && rowKind <= PlayerExplorerWorkspace.FILTER_MODERN
                && groupId >= 0
                && (current == null || groupId == current.groupId());
    }
}
