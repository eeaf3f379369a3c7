package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.AnnotationSnapshot;

import java.util.List;
import java.util.Objects;

/**
 * What the rows of one Historical Archive games source stand for: how many permanent rows, drafts
 * and archive games there are (the permanent rows first, then the drafts), the games' moves, the
 * marked rows, the annotation counts, the texts of the table, whether the table shows the games
 * from black's side, and whom to ask for a page that is not loaded.
 */
record ArchiveRelation(int permanentRows, int drafts, int sessions, List<?> moveOptions, List<?> labels,
        AnnotationSnapshot annotations, ResultFormat format, boolean showingBlack, PageLoadCallback pager) {

    ArchiveRelation {
        if (permanentRows < 0 || drafts < 0 || sessions < 0) {
            throw new IllegalArgumentException("archive row counts are not negative");
        }
        moveOptions = List.copyOf(moveOptions);
        labels = List.copyOf(labels);
        Objects.requireNonNull(annotations, "annotations");
        Objects.requireNonNull(format, "format");
        Objects.requireNonNull(pager, "pager");
    }

    /** All rows: the archive's games and the drafts. */
    long totalRows() {
        return (long) drafts + sessions;
    }

    /** The rows the table shows: all of them. */
    long visibleRows() {
        return totalRows();
    }

    /** Drafts follow the permanent rows. */
    boolean isDraft(long row) {
        return row >= permanentRows && row < totalRows();
    }

    /**
     * The draft shown at a row. The relation holds the drafts' count only, and the archive's rows
     * hold no drafts (nothing adds games to the archive while it is shown), so there is none.
     */
    ArchiveRows.Row draftAt(long row) {
        throw new IllegalArgumentException("archive row " + row + " is no draft of the archive");
    }

    /** Whether the user marked the row. */
    boolean isMarked(long row) {
        return labels.contains(row);
    }
}
