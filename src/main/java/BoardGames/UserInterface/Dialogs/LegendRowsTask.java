/*
 * Runs as a background task that enriches a snapshot of a LegendTable's rows in stages. Images are
 * attached first, and in the extended table details are added next, each stage starting with the
 * rows a viewport shows first. After a stage, a PagesLoaded holding the table and the working list
 * goes to the listener. cancel() sets a volatile flag that is checked before each row and before
 * each publish, so a cancelled run stops at its next check. The comparator in order can be
 * replaced from another thread; a nonzero sort key makes the run sort the list before the detail
 * stages.
 */
package BoardGames.UserInterface.Dialogs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Enriches a legend table's rows in the background: the first visible
 * rows first, then the rest, publishing each stage unless cancelled.
 */
final class LegendRowsTask implements Runnable {
    private final LegendArchive labelsByKey;

    private final ImageCache sourceRows;

    /**
     * Passed to withDetails for every row in the detail stages.
     */
    private final LinkedHashMap<Integer, RowDetails> detailCache;

    final LegendTable table;

    private final Consumer<PagesLoaded> listener;

    private final List<String> labels;

    private final Map<String, String> nameMap;

    private final Map<String, String> descriptionMap;

    private final BoardGamesCore.OpeningBook.OpeningRank openingBook;

    /**
     * Volatile so a comparator set by another thread is seen at the checks in run and at the sort.
     */
    volatile RowComparator order;

    boolean pending;

    private volatile boolean cancelled;
    LegendRowsTask(LegendArchive labelsByKey, ImageCache sourceRows,
                   LinkedHashMap<Integer, RowDetails> detailCache, LegendTable table,
                   Consumer<PagesLoaded> listener, List<String> labels,
                   Map<String, String> nameMap, Map<String, String> descriptionMap,
                   BoardGamesCore.OpeningBook.OpeningRank openingBook, RowComparator order) {
        this.labelsByKey = labelsByKey;
        this.sourceRows = sourceRows;
        this.detailCache = detailCache;
        this.table = table;
        this.listener = listener;
        this.labels = labels;
        this.nameMap = nameMap;
        this.descriptionMap = descriptionMap;
        this.openingBook = openingBook;
        this.order = order;
    }

    final void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        List<PickerRow> target = table.getRows();

        // Enrich a mutable copy of the table's rows; the first visible
        // rows are handled before the rest.
        int visible = Math.min(target.size(), 2 * (table.extended ? 7 : 12));

        // Copy of the table's rows. Enrichment replaces entries in place with set, and the same
        // list object is passed to every publish.
        List<PickerRow> working = new ArrayList<>(target);
        // Sort key 0 keeps the table's order, so the visible prefix is enriched and published
        // first.
        if (order.sortKey() == 0) {
            if (!refreshRows(working, 0, visible)) {
                return;
            }
            if (table.extended && !refreshRowsDetailed(working, 0, visible)) {
                return;
            }
            // Rechecked because order may change during the first stages. If it is still 0, the
            // remaining rows are enriched and published in turn. Otherwise the rest get images and
            // the list falls through to be sorted.
            if (order.sortKey() == 0) {
                publish(working);
                // Stops when every row was already visible or when the image stage was cancelled.
                if (visible == working.size() || !refreshRows(working, visible, working.size())) {
                    return;
                }
                publish(working);
                if (table.extended && refreshRowsDetailed(working, visible, working.size())) {
                    publish(working);
                }
                return;
            }
            if (!refreshRows(working, visible, working.size())) {
                return;
            }
        } else if (!refreshRows(working, 0, working.size())) {
            return;
        }
        publish(working);
        // The plain table has no detail stages, so its run ends after images.
        if (!table.extended || cancelled) {
            return;
        }
        // Sorting by the current order moves the rows to be shown first to the front before the
        // first visible count gets details.
        working.sort(order);
        if (!refreshRowsDetailed(working, 0, visible)) {
            return;
        }
        publish(working);
        if (visible < working.size() && refreshRowsDetailed(working, visible, working.size())) {
            publish(working);
        }
    }

    /**
     * Returns false as soon as cancel is seen, including after the last row, so callers skip
     * publishing.
     */
    private boolean refreshRows(List<PickerRow> target, int from, int to) {
        for (int row = from; row < to; row++) {
            if (cancelled) {
                return false;
            }
            PickerRow current = target.get(row);
            target.set(row, LegendPickerDialog.attachImage(labelsByKey, sourceRows, current));
        }
        return !cancelled;
    }

    private boolean refreshRowsDetailed(List<PickerRow> target, int from, int to) {
        for (int row = from; row < to; row++) {
            if (cancelled) {
                return false;
            }
            PickerRow current = target.get(row);
            target.set(row, LegendPickerDialog.withDetails(labelsByKey, detailCache, current, labels, nameMap,
                    descriptionMap, openingBook));
        }
        return !cancelled;
    }

    /**
     * A cancelled task does not call the listener from here.
     */
    private void publish(List<PickerRow> enriched) {
        if (cancelled) {
            return;
        }
        PagesLoaded update = new PagesLoaded(table, enriched);
        listener.accept(update);
    }
}
