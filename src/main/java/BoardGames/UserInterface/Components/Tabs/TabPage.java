package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * The answer to one Game Theory page request: nothing new, a status, the current outline (with the
 * detail beside it when that changed too), or a newly computed layout. Parts the answer does not
 * carry are {@code null}.
 *
 * @param status   the status of a performed request
 * @param outline  the outline to show
 * @param settings the detail beside the outline
 * @param layout   the computed layout
 */
public record TabPage(SubmitOutcome status, OutlineTree outline, ArchiveRanking settings, BoardLayout layout) {

    private static final TabPage EMPTY = new TabPage(null, null, null, null);

    /** An answer that changes nothing. */
    public static TabPage empty() {
        return EMPTY;
    }

    public static TabPage ofStatus(SubmitOutcome status) {
        return new TabPage(Objects.requireNonNull(status, "status"), null, null, null);
    }

    public static TabPage ofOutline(OutlineTree outline) {
        return new TabPage(null, Objects.requireNonNull(outline, "outline"), null, null);
    }

    public static TabPage ofOutlineAndSettings(OutlineTree outline, ArchiveRanking settings) {
        return new TabPage(null, Objects.requireNonNull(outline, "outline"),
                Objects.requireNonNull(settings, "settings"), null);
    }

    public static TabPage ofLayout(BoardLayout layout) {
        return new TabPage(null, null, null, Objects.requireNonNull(layout, "layout"));
    }

}
