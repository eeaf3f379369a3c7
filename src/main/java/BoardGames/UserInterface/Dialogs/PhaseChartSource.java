/*
 * Holds one immutable snapshot of three phase counts (opening, middlegame, endgame) and shows the
 * chart only the phases whose count is positive. Item ids are the phase indices 0 to 2, and item
 * positions index the visible list, so counts (3, 0, 2) give two items with ids 0 and 2. While the
 * complete flag is set, the snapshot reports no items, but its counts and revision can still be
 * read.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartModel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualChart;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import java.util.Objects;

/** My Insights 阶段图数据源。 */
/* package */ final class PhaseChartSource implements ChartSource
{
    private final long revision;
    private final PhaseLabels labels;
    private final int[] counts;
    private final boolean complete;
    private final int[] visibleIndices;

    /* package */ PhaseChartSource(
        long revision,
        PhaseLabels labels,
        int openingCount,
        int midgameCount,
        int endgameCount,
        boolean complete)
    {
        // Negative counts are rejected here as well as in the controller; the revision is not
        // checked.
        if (openingCount < 0 || midgameCount < 0 || endgameCount < 0)
            throw new IllegalArgumentException("My Insights phase counts are nonnegative");

        this.revision = revision;
        this.labels = Objects.requireNonNull(labels, "labels");
        this.counts = new int[]{
            openingCount,
            midgameCount,
            endgameCount};
        this.complete = complete;
        // Computed once from the final counts; the array stays in ascending phase order.
        this.visibleIndices = positiveIndices(counts);
    }

    /* package */ static PhaseChartSource fromChart(VirtualChart chart)
    {
        return checkedSource(chart.source());
    }

    /* package */ static PhaseChartSource fromSource(ChartModel source)
    {
        return checkedSource(source.source());
    }

    private static PhaseChartSource checkedSource(ChartSource source)
    {
        if (source instanceof PhaseChartSource phases)
            return phases;

        throw new IllegalStateException("the phase chart shows only a phase chart source");
    }

    /* package */ int countAt(long index)
    {
        int position = Math.toIntExact(index);
        return counts[position];
    }

    /* package */ String describePhase(long index)
    {
        return phaseLabel(index)
            + "  "
            + countAt(index);
    }

    /* package */ boolean isComplete()
    {
        return complete;
    }

    /* package */ int total()
    {
        return counts[0] + counts[1] + counts[2];
    }

    /* package */ boolean hasCounts(
        int openingCount,
        int midgameCount,
        int endgameCount)
    {
        return counts[0] == openingCount
            && counts[1] == midgameCount
            && counts[2] == endgameCount;
    }

    @Override
    public long revision()
    {
        return revision;
    }

    @Override
    public long itemCount()
    {
        return complete ? 0L : visibleIndices.length;
    }

    @Override
    public long itemIdAt(long index)
    {
        // There is no complete-flag check here: a position past the end of the visible list throws
        // ArrayIndexOutOfBoundsException.
        int position = Math.toIntExact(index);
        return visibleIndices[position];
    }

    @Override
    public long indexOfItem(long value)
    {
        long count = itemCount();

        // The search stops at itemCount, so with the complete flag set every id gives -1; with
        // counts (3, 0, 2), id 2 gives 1 and id 1 gives -1.
        for (int index = 0; index < count; index++)
            if (visibleIndices[index] == value)
                return index;

        return -1L;
    }

    /** The phase (0 opening, 1 middlegame, 2 endgame) of the shown item at the given position. */
    /* package */ long phaseOf(long position)
    {
        return itemIdAt(position);
    }

    /** The position of the phase with the given index among the shown items; -1 when not shown. */
    /* package */ long positionOf(long phase)
    {
        return indexOfItem(phase);
    }

    @Override
    public double valueAt(long index)
    {
        // The position is first mapped to a phase id; with counts (3, 0, 2), position 1 gives
        // phase 2 and the value 2.0.
        return countAt(itemIdAt(index));
    }

    @Override
    public void writeLabel(long index, TextSink destination)
    {
        destination.clear();
        // The label is the phase name, two spaces and the count, then a middle dot and the shared
        // detail text.
        String card = describePhase(itemIdAt(index));
        String detail = labels.detail();
        destination.append(card);
        destination.append(" · ");
        destination.append(detail);
    }

    private String phaseLabel(long index)
    {
        // Any index other than 0 or 1 falls through to the endgame label.
        if (index == 0L) return labels.openingLabel();
        if (index == 1L) return labels.midgameLabel();

        return labels.endgameLabel();
    }

    // 只保留计数为正的阶段下标。
    private static int[] positiveIndices(int[] values)
    {
        // Two passes: the first counts positive values to size the array exactly, and the second
        // fills it in ascending phase order.
        int count = 0;

        for (int value : values)
            if (value > 0)
                count++;

        int[] indices = new int[count];
        int next = 0;

        for (int index = 0; index < values.length; index++)
            if (values[index] > 0)
                indices[next++] = index;

        return indices;
    }
}
