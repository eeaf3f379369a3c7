/*
 * Serves a virtual table of archive games as an immutable snapshot whose row summaries come from
 * 256-row pages cached by page index. Draft rows are read straight from the ArchiveRelation, and
 * all other rows are looked up in the page map. A missing page triggers a request to the
 * PageLoadCallback, and its rows show empty until a newer source is built through
 * withArrivedPages. That method raises the revision and evicts the oldest pages beyond 64. Row
 * keys and column ids are reversible encodings undone by rowOfKey and columnOfId. Columns 1 to 4
 * swap the two players when relation.showingBlack() is true.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.AnnotationSnapshot;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class PageCachedGamesSource
    implements ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualRows, ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualColumns, ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualCells,
    ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualEntries, TabKinds {
    /**
     * A row r lies on page r / 256 at offset r % 256.
     */
    public static final int PAGE_SIZE = 256;

    /**
     * Number of leading pages that openPreloaded fills from the rows, counted from page 0.
     */
    static final int MAX_LOADED_PAGES = 2;

    /**
     * Cap on cached pages after each withArrivedPages call; pages are dropped oldest-inserted
     * first.
     */
    static final int MAX_CACHED_PAGES = 64;

    static final long INITIAL_REVISION = 1L;

    static final long COLUMN_COUNT = 7L;

    private static final char DASH_CHAR = '—';

    private static final char MARK_CHAR = '✎';

    static final String DASH_TEXT = String.valueOf(DASH_CHAR);

    /**
     * One width per column, indexed only after requireColumn has checked the bound against
     * COLUMN_COUNT.
     */
    private static final int[] COLUMN_WIDTHS = {250, 200, 66, 200, 66, 100, 54};

    private static final int OPTION_ONE = 1;

    private static final int OPTION_TWO = 2;

    private static final int OPTION_THREE = 3;

    /**
     * Positive and fixed for this instance; every source derived from it must carry a larger
     * value.
     */
    private final long revision;

    /**
     * Passed unchanged to every source derived through withArrivedPages, so row keys stay valid
     * across revisions.
     */
    private final ArchiveRelation relation;

    /**
     * Unmodifiable, and its insertion order serves as age order for eviction. Pages arriving
     * through withArrivedPages or loadPageSummaries hold between 1 and 256 summaries.
     */
    private final Map<Integer, BoardGamesCore.OpeningBook.GameSummary[]> pages;

    /**
     * The copied pages keep the caller's order, and later changes to the caller's map do not reach
     * this source.
     */
    private PageCachedGamesSource(long revisionValue,
                                  ArchiveRelation archiveRelation,
                                  Map<Integer, BoardGamesCore.OpeningBook.GameSummary[]> archivePages) {
        // Zero and negative revisions are refused, so every source has a positive revision.
        if (revisionValue <= 0L) {
            throw new IllegalArgumentException(
                "a Historical Archive games source revision is positive");
        }
        this.revision = revisionValue;
        this.relation = Objects.requireNonNull(archiveRelation, "relation");
        this.pages = Collections.unmodifiableMap(new LinkedHashMap<>(archivePages));
    }

    /**
     * Same as open, but fills up to the first two pages on the calling thread before returning.
     */
    static PageCachedGamesSource openPreloaded(ArchiveRows rows,
                                               BoardGameLocalization localization,
                                               boolean japanese,
                                               PageLoadCallback callback) {
        return build(rows, localization, japanese, callback, true);
    }

    static PageCachedGamesSource open(ArchiveRows rows,
                                      BoardGameLocalization localization,
                                      boolean japanese,
                                      PageLoadCallback callback) {
        return build(rows, localization, japanese, callback, false);
    }

    private static PageCachedGamesSource build(ArchiveRows rows,
                                               BoardGameLocalization localization,
                                               boolean japanese,
                                               PageLoadCallback callback,
                                               boolean preloadPages) {
        ArchiveRows checkedRows = Objects.requireNonNull(rows, "rows");
        BoardGameLocalization checkedLocalization =
            Objects.requireNonNull(localization, "localization");
        PageLoadCallback checkedCallback = Objects.requireNonNull(callback, "pager");
        int permanentRows = checkedRows.permanentRows();
        int drafts = checkedRows.drafts().size();
        int sessions = checkedRows.sessions().size();
        List moveOptions = checkedRows.moveOptions();
        List labels = checkedRows.labels();
        AnnotationSnapshot annotations = checkedRows.annotations();
        ResultFormat format =
            ResultFormat.of(checkedLocalization, japanese);
        ArchiveRelation archiveRelation = new ArchiveRelation(
            permanentRows, drafts, sessions, moveOptions, labels, annotations,
            format, japanese, checkedCallback);
        Map<Integer, BoardGamesCore.OpeningBook.GameSummary[]> initialPages = new LinkedHashMap<>();
        long total = archiveRelation.totalRows();
        // The preload flag sits in the loop condition, so open gets an empty map. With 300 total
        // rows pages 0 and 1 load, with 200 only page 0 loads, and with 0 nothing loads.
        for (int page = 0; preloadPages && page < MAX_LOADED_PAGES; page++) {
            if ((long) page * (long) PAGE_SIZE >= total) {
                break;
            }
            initialPages.put(page, loadPageSummaries(checkedRows, page));
        }
        return new PageCachedGamesSource(INITIAL_REVISION, archiveRelation, initialPages);
    }

    /**
     * Uses drafts plus sessions as the row total and fills each slot from rowAt(first + i). For
     * 600 rows, page 2 starts at 512 and holds min(768, 600) - 512 = 88 summaries, while page 3
     * would start at 768 and throws.
     */
    static BoardGamesCore.OpeningBook.GameSummary[] loadPageSummaries(ArchiveRows rows, int page) {
        long total = (long) rows.drafts().size() + (long) rows.sessions().size();
        long first = (long) page * (long) PAGE_SIZE;
        if (page < 0 || first >= total) {
            throw new IndexOutOfBoundsException(
                "Historical Archive page " + page + " lies outside the archive's rows");
        }
        int length = Math.toIntExact(Math.min(first + PAGE_SIZE, total) - first);
        BoardGamesCore.OpeningBook.GameSummary[] summaries = new BoardGamesCore.OpeningBook.GameSummary[length];
        for (int i = 0; i < length; i++) {
            summaries[i] = rows.rowAt(first + i).summary();
        }
        return summaries;
    }

    /**
     * Builds a new source and leaves this one unchanged. Each arrived page is validated, then
     * removed and put again so it moves to the newest end of the order. For example, 63 cached
     * pages plus 3 new ones make 66, and the two oldest are then dropped.
     */
    PageCachedGamesSource withArrivedPages(Map<Integer, BoardGamesCore.OpeningBook.GameSummary[]> arrivedPages,
                                           long nextRevision) {
        Map<Integer, BoardGamesCore.OpeningBook.GameSummary[]> checkedPages =
            Objects.requireNonNull(arrivedPages, "arrived");
        if (nextRevision <= revision) {
            throw new IllegalArgumentException(
                "a Historical Archive games source revision must increase");
        }
        Map<Integer, BoardGamesCore.OpeningBook.GameSummary[]> updated = new LinkedHashMap<>(pages);
        for (Map.Entry<Integer, BoardGamesCore.OpeningBook.GameSummary[]> arrivedPage
                : checkedPages.entrySet()) {
            Integer page = arrivedPage.getKey();
            BoardGamesCore.OpeningBook.GameSummary[] summaries = arrivedPage.getValue();
            requirePage(page, summaries);
            updated.remove(page);
            updated.put(page, summaries);
        }
        // evict the oldest pages beyond the cache limit
        Iterator<Integer> cached = updated.keySet().iterator();
        // The iterator starts at the oldest entry, and removing through it keeps it valid on the
        // next pass.
        while (updated.size() > MAX_CACHED_PAGES) {
            cached.next();
            cached.remove();
        }
        return new PageCachedGamesSource(nextRevision, relation, updated);
    }

    /**
     * Keeps the same pages but still requires a higher revision, and still applies the 64-page
     * cap.
     */
    PageCachedGamesSource withRevision(long nextRevision) {
        return withArrivedPages(Map.of(), nextRevision);
    }

    /**
     * Takes from prior only the pages this source lacks, so on a clash this source's own pages
     * win. The taken pages are appended after this source's pages, so when the cap bites, this
     * source's own pages count as older and are dropped first.
     */
    PageCachedGamesSource carryPagesFrom(PageCachedGamesSource prior, long nextRevision) {
        PageCachedGamesSource source = Objects.requireNonNull(prior, "shown");
        if (!hasSameRowsAs(source)) {
            throw new IllegalArgumentException(
                "pages are carried only between sources of the same rows");
        }
        Map<Integer, BoardGamesCore.OpeningBook.GameSummary[]> inherited = new LinkedHashMap<>(source.pages);
        for (Integer page : pages.keySet()) {
            inherited.remove(page);
        }
        return withArrivedPages(inherited, nextRevision);
    }

    /**
     * Compares only the permanentRows and totalRows counts, not the contents of the rows.
     */
    boolean hasSameRowsAs(PageCachedGamesSource other) {
        PageCachedGamesSource checked = Objects.requireNonNull(other, "other");
        return checked.relation.permanentRows() == relation.permanentRows()
            && checked.relation.totalRows() == relation.totalRows();
    }

    /**
     * Reports permanentRows, unlike getRowCount, which reports visibleRows.
     */
    public long rowCount() {
        return relation.permanentRows();
    }

    boolean hasPage(int page) {
        return pages.containsKey(page);
    }

    long totalRows() {
        return relation.totalRows();
    }

    @Override
    public ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualSource getDataSource() {
        return this;
    }

    /**
     * Resolves the key back to a row first, so a key minted under a different permanentRows is
     * refused. Drafts get kind 3 and their draft id, and other rows get kind 2 and id 0. While the
     * row's page is unloaded, every text field is empty. The rating text puts white before black,
     * so ratings 1850 and 0 give 1850 / —, and the last field is rankOf as a decimal string.
     */
    @Override
    public AttachmentSummary getEntry(long localKey) {
        long row = rowOfKey(localKey);
        if (row < 0L) {
            throw new IllegalArgumentException(
                "the game row key is absent from the Historical Archive games shown");
        }
        boolean is_draft = relation.isDraft(row);
        int option_kind = is_draft ? OPTION_THREE : OPTION_TWO;
        long option_id = is_draft ? relation.draftAt(row).id() : 0L;
        boolean marked = relation.isMarked(row);
        BoardGamesCore.OpeningBook.GameSummary summary = summaryAt(row);
        if (summary == null) {
            return new AttachmentSummary(localKey, option_kind, option_id, marked, "", "", "",
                "", "", "", "");
        }
        ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer labels =
            new ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer();
        appendLabels(row, summary, labels);
        String labels_text = labels.text();
        String left_text = orEmpty(summary.whiteName());
        String right_text = orEmpty(summary.blackName());
        ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer date =
            new ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer();
        DateFormatter.writeDate(summary.date(), date);
        String date_text = date.text();
        String result_text = resultText(summary.result());
        String white_value = scoreText(summary.whiteRating(), summary.blackRating());
        String conclusion_text = Integer.toString(rankOf(row, summary));
        return new AttachmentSummary(localKey, option_kind, option_id,
            marked, labels_text, left_text, right_text, date_text, result_text, white_value,
            conclusion_text);
    }

    @Override
    public long getRevision() {
        return revision;
    }

    @Override
    public long getRowCount() {
        return relation.visibleRows();
    }

    /**
     * With 5 permanent rows, row 3 becomes 5 × 2^32 + 3.
     */
    @Override
    public long rowKey(long row) {
        requireRow(row);
        // the upper 32 bits tie the key to this relation
        return ((long) relation.permanentRows() << 32) | row;
    }

    /**
     * Returns -1 when the upper half differs from this source's permanentRows or the lower half is
     * not below visibleRows. The key 5 × 2^32 + 3 maps back to row 3 when at least 4 rows are
     * visible.
     */
    @Override
    public long rowOfKey(long key) {
        if (key >>> 32 != (long) relation.permanentRows()) {
            return -1L;
        }
        long row = key & 0xFFFF_FFFFL;
        return row < relation.visibleRows() ? row : -1L;
    }

    @Override
    public long getColumnCount() {
        return COLUMN_COUNT;
    }

    /**
     * Column c gets id 10 × (c + 1), so the ids run 10, 20, and so on up to 70.
     */
    @Override
    public long columnId(long column) {
        requireColumn(column);
        return (column + 1L) * 10L;
    }

    /**
     * Inverts columnId: 70 gives column 6, while 15, 0 and 80 give -1 because they are not a
     * multiple of ten, below ten, or past the last column.
     */
    @Override
    public long columnOfId(long id) {
        if (id < 10L || id % 10L != 0L) {
            return -1L;
        }
        long column = id / 10L - 1L;
        return column < COLUMN_COUNT ? column : -1L;
    }

    @Override
    public int columnWidth(long column) {
        requireColumn(column);
        return COLUMN_WIDTHS[(int) column];
    }

    @Override
    public ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnAlignment columnAlignment(long column) {
        requireColumn(column);
        return ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnAlignment.START;
    }

    /**
     * Column 6 shows only the mark symbol as its header, while writeHeaderTooltip still gives it
     * the formatted title.
     */
    @Override
    public void writeHeader(long column, ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink destination) {
        requireColumn(column);
        ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink output =
            Objects.requireNonNull(destination, "destination");
        output.clear();
        if (column == 6L) {
            output.append(MARK_CHAR);
        } else {
            output.append(relation.format().columnTitle((int) column));
        }
    }

    /**
     * Column 6 is the only icon column, matching the mark symbol drawn in its header and cells.
     */
    @Override
    public boolean isIconColumn(long column) {
        requireColumn(column);
        return column == 6L;
    }

    @Override
    public void writeHeaderTooltip(long column,
                  ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink destination) {
        requireColumn(column);
        ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink output =
            Objects.requireNonNull(destination, "destination");
        output.clear();
        output.append(relation.format().columnTitle((int) column));
    }

    /**
     * The sink is cleared before the summary lookup, so a row whose page is unloaded leaves the
     * cell empty rather than holding old text.
     */
    @Override
    public void writeCell(long row,
                   long column,
                   ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink destination) {
        requireRow(row);
        requireColumn(column);
        ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink output =
            Objects.requireNonNull(destination, "destination");
        output.clear();
        BoardGamesCore.OpeningBook.GameSummary summary = summaryAt(row);
        if (summary == null) {
            return;
        }
        appendColumn(row, summary, (int) column, output);
    }

    /**
     * The summary is fetched once for the whole row, so an unloaded page is requested at most once
     * per call. Each requested column is checked and cleared before writing, and a bad column
     * throws after the earlier columns in the batch have already been written.
     */
    @Override
    public void writeCells(long row,
                  ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellBatch destination) {
        requireRow(row);
        ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellBatch output =
            Objects.requireNonNull(destination, "destination");
        BoardGamesCore.OpeningBook.GameSummary summary = summaryAt(row);
        int count = output.columnCount();
        for (int i = 0; i < count; i++) {
            long column = output.columnAt(i);
            requireColumn(column);
            output.beginColumn(column);
            output.clear();
            if (summary != null) {
                appendColumn(row, summary, (int) column, output);
            }
        }
    }

    /**
     * Only the name columns 1 and 3 can be strong, and only when the row's summary is loaded.
     */
    @Override
    public ApplicationFramework.UserInterface.Toolkit.Core.Text.TextEmphasis cellEmphasis(long row, long column) {
        requireRow(row);
        requireColumn(column);
        if (column != 1L && column != 3L) {
            return ApplicationFramework.UserInterface.Toolkit.Core.Text.TextEmphasis.NORMAL;
        }
        BoardGamesCore.OpeningBook.GameSummary summary = summaryAt(row);
        if (summary == null) {
            return ApplicationFramework.UserInterface.Toolkit.Core.Text.TextEmphasis.NORMAL;
        }
        boolean left_column = column == 1L;
        return matchesSide(summary.result(), left_column, relation.showingBlack())
            ? ApplicationFramework.UserInterface.Toolkit.Core.Text.TextEmphasis.STRONG
            : ApplicationFramework.UserInterface.Toolkit.Core.Text.TextEmphasis.NORMAL;
    }

    /**
     * Every valid cell gets the PLAIN tone, but out-of-range positions still throw.
     */
    @Override
    public ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone cellTone(long row, long column) {
        requireRow(row);
        requireColumn(column);
        return ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone.PLAIN;
    }

    /**
     * With showing_black false, the left column holds white and is strong for result 2, which
     * resultText shows as 1–0. The right column is strong for result 1, shown as 0–1. With
     * showing_black true the two cases swap.
     */
    static boolean matchesSide(int result, boolean left_column, boolean showing_black) {
        return left_column == showing_black ? result == 1 : result == 2;
    }

    /**
     * Drafts never touch the page map. For other rows, row 700 reads slot 188 of page 2, and a
     * missing page is requested again on every call until a source holding it replaces this one.
     */
    private BoardGamesCore.OpeningBook.GameSummary summaryAt(long row) {
        if (relation.isDraft(row)) {
            return relation.draftAt(row).summary();
        }
        int page = Math.toIntExact(row / (long) PAGE_SIZE);
        BoardGamesCore.OpeningBook.GameSummary[] summaries = pages.get(page);
        if (summaries == null) {
            // not loaded yet: ask for the page and show an empty row meanwhile
            relation.pager().requestPage(this, page);
            return null;
        }
        return summaries[Math.toIntExact(row % (long) PAGE_SIZE)];
    }

    /**
     * Columns 1 and 2 show the side chosen by showingBlack, and columns 3 and 4 the other side.
     * Column 5 is the date, and the last branch can only be column 6, which shows the mark only
     * for a positive rank. Callers have already checked the column against 0 to 6.
     */
    private void appendColumn(long row,
                              BoardGamesCore.OpeningBook.GameSummary summary,
                              int column,
                              ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink destination) {
        boolean showing_black = relation.showingBlack();
        if (column == 0) {
            appendLabels(row, summary, destination);
        } else if (column == 1) {
            destination.append(orEmpty(showing_black ? summary.blackName() : summary.whiteName()));
        } else if (column == 2) {
            appendCount(showing_black ? summary.blackRating() : summary.whiteRating(), destination);
        } else if (column == 3) {
            destination.append(orEmpty(showing_black ? summary.whiteName() : summary.blackName()));
        } else if (column == 4) {
            appendCount(showing_black ? summary.whiteRating() : summary.blackRating(), destination);
        } else if (column == 5) {
            ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer date =
                new ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer();
            DateFormatter.writeDate(summary.date(), date);
            destination.append(date.text());
        } else if (rankOf(row, summary) > 0) {
            destination.append(MARK_CHAR);
        }
    }

    /**
     * The label comes first, then the marked label and the draft label, each preceded by a space
     * and only when it applies.
     */
    private void appendLabels(long row,
                              BoardGamesCore.OpeningBook.GameSummary summary,
                              ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink destination) {
        destination.append(orEmpty(summary.label()));
        ResultFormat format = relation.format();
        if (relation.isMarked(row)) {
            destination.append(' ');
            destination.append(format.markedLabel());
        }
        if (relation.isDraft(row)) {
            destination.append(' ');
            destination.append(format.draftLabel());
        }
    }

    /**
     * Binary search over the annotation snapshot by the summary's digest, which needs indexAt to
     * ascend with its index. A match returns countAt at that index, and a miss returns 0. Drafts
     * always rank 0, so they never show the mark.
     */
    private int rankOf(long row, BoardGamesCore.OpeningBook.GameSummary summary) {
        if (relation.isDraft(row)) {
            return 0;
        }
        AnnotationSnapshot bests = relation.annotations();
        int digest = summary.digest();
        int lowest = 0;
        int highest = bests.size() - 1;
        while (lowest <= highest) {
            // The unsigned shift keeps the midpoint correct even if lowest + highest overflows
            // int.
            int middle = (lowest + highest) >>> 1;
            int candidate = bests.indexAt(middle);
            if (candidate < digest) {
                lowest = middle + 1;
            } else if (candidate > digest) {
                highest = middle - 1;
            } else {
                return bests.countAt(middle);
            }
        }
        return 0;
    }

    /**
     * Zero and negative ratings show as the dash instead of a number.
     */
    private static void appendCount(int value,
                                    ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink destination) {
        if (value <= 0) {
            destination.append(DASH_CHAR);
        } else {
            destination.append(value);
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Codes 2, 1 and 3 map to 1–0, 0–1 and ½–½, and any other code, including 0, shows the dash.
     */
    private static String resultText(int result) {
        if (result == OPTION_TWO) {
            return "1–0";
        }
        if (result == OPTION_ONE) {
            return "0–1";
        }
        if (result == OPTION_THREE) {
            return "½–½";
        }
        return DASH_TEXT;
    }

    /**
     * Each side is dashed when not positive, so scores 0 and 2100 give — / 2100.
     */
    private static String scoreText(int whiteScore, int blackScore) {
        String white = whiteScore <= 0 ? DASH_TEXT : Integer.toString(whiteScore);
        String black = blackScore <= 0 ? DASH_TEXT : Integer.toString(blackScore);
        return white + " / " + black;
    }

    /**
     * The bound is visibleRows, the same count that getRowCount reports.
     */
    private void requireRow(long row) {
        long row_count = relation.visibleRows();
        if (row < 0L || row >= row_count) {
            throw new IndexOutOfBoundsException(
                "archive row " + row + " outside [0, " + row_count + ")");
        }
    }

    private static void requireColumn(long column) {
        if (column < 0L || column >= COLUMN_COUNT) {
            throw new IndexOutOfBoundsException(
                "archive column " + column + " outside [0, " + COLUMN_COUNT + ")");
        }
    }

    /**
     * Checks only the page's shape: a non-null, non-negative index and between 1 and 256
     * summaries.
     */
    private static void requirePage(Integer page, BoardGamesCore.OpeningBook.GameSummary[] summaries) {
        Objects.requireNonNull(page, "page");
        BoardGamesCore.OpeningBook.GameSummary[] checkedSummaries =
            Objects.requireNonNull(summaries, "summaries");
        if (page < 0 || checkedSummaries.length == 0
                || checkedSummaries.length > PAGE_SIZE) {
            throw new IllegalArgumentException("a Historical Archive page is malformed");
        }
    }

}
