package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChangeBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BarChart;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BarChartBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.LabelPlacement;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import BoardGames.UserInterface.Components.EvaluationGraph;
import BoardGames.UserInterface.Components.EvaluationSeries;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.IntConsumer;

/**
 * A study's evaluation timeline: a bar chart built from a {@link MoveInfo}, captioned with the
 * study's title and an analysis summary, whose selection follows the timeline's cursor.
 *
 * <p>Column taps are reported to an {@link IntConsumer}; every change goes through a
 * {@link ChangeBatch}.
 */
final class TimelinePanel {

    /** Joins the panel's own title to the summary in its combined caption. */
    private static final String TITLE_SEPARATOR = " \u00b7 ";

    /** The revision of the first graph; {@link #updateTimeline} advances it on every rebuild. */
    private static final long INITIAL_REVISION = 1L;

    /**
     * The chart is built once in create and only updated afterwards; updateTimeline swaps its
     * graph and caption in place.
     */
    private final BarChart control;
    private final String title;

    /**
     * Replaced on every updateTimeline; refreshPosition checks the selection against whichever
     * graph is current.
     */
    private EvaluationGraph board;

    /**
     * The cursor ply of the newest timeline. It may name a column the graph has no point for, in
     * which case the selection is cleared.
     */
    private int selectedIndex;

    private long revision;

    private TimelinePanel(final BarChart control, final String title, final EvaluationGraph board,
            final int selectedIndex) {
        this.control = control;
        this.title = title;
        this.board = board;
        this.selectedIndex = selectedIndex;
        this.revision = INITIAL_REVISION;
    }

    /**
     * Builds a panel showing {@code timeline}, captioned by {@code title} and {@code summary}. The
     * move labels are read from the timeline; a null argument is rejected.
     */
    static TimelinePanel create(final SemanticKey id, final String title, final MoveInfo timeline,
            final String summary, final String noAnalysisCaption) {
        final SemanticKey requiredId = Objects.requireNonNull(id, "id");
        final String requiredTitle = Objects.requireNonNull(title, "title");
        final MoveInfo requiredTimeline = Objects.requireNonNull(timeline, "timeline");
        final String requiredSummary = Objects.requireNonNull(summary, "summary");
        final String requiredCaption = Objects.requireNonNull(noAnalysisCaption, "noAnalysisCaption");

        // The first graph takes INITIAL_REVISION, the same value the constructor stores, so the
        // first rebuild gives revision 2.
        final EvaluationGraph graph = buildBoard(INITIAL_REVISION, requiredTimeline);

        final BarChartBuilder builder =
                BarChart.builder(requiredId, joinSummary(requiredTitle, requiredSummary), graph);
        builder.labelPlacement(LabelPlacement.AXIS);
        builder.tappable();
        builder.hideValues();
        builder.hideLegend();
        builder.emptyCaption(requiredCaption);
        builder.skin(BlunderTimelineSkin.create());

        final BarChart control = builder.build();
        // The cursor is only stored here; it is applied to the chart once bindBatch calls
        // refreshPosition.
        final int selectedIndex = requiredTimeline.cursorPly();
        return new TimelinePanel(control, requiredTitle, graph, selectedIndex);
    }

    /** The widget to place in the study's content. */
    Control asView() {
        return control;
    }

    /** The timeline chart itself. */
    BarChart getControl() {
        return control;
    }

    /**
     * Routes the chart's column taps to {@code receiver} and re-applies the current selection in
     * the same batch.
     */
    void bindBatch(final ChangeBatch batch, final IntConsumer receiver) {
        final ChangeBatch requiredBatch = Objects.requireNonNull(batch, "batch");
        final IntConsumer consumer = Objects.requireNonNull(receiver, "receiver");
        final ColumnTapAdapter adapter = new ColumnTapAdapter(consumer);
        control.setColumnListener(requiredBatch, adapter);
        // The selection is applied in the same batch as the listener, so the initial selection is
        // set together with the tap routing.
        refreshPosition(requiredBatch);
    }

    /**
     * Rebinds the panel to a changed timeline: the graph is rebuilt under a new revision, the
     * caption becomes {@code title} · {@code summary}, and the selection is taken from the new
     * timeline's cursor.
     */
    void updateTimeline(final ChangeBatch batch, final MoveInfo replacement, final String summary) {
        final ChangeBatch requiredBatch = Objects.requireNonNull(batch, "batch");
        final MoveInfo requiredReplacement = Objects.requireNonNull(replacement, "replacement");
        final String requiredSummary = Objects.requireNonNull(summary, "summary");
        // Advanced before the rebuild, so a new graph never carries the revision of the graph it
        // replaces.
        this.revision++;
        this.board = buildBoard(this.revision, requiredReplacement);
        this.selectedIndex = requiredReplacement.cursorPly();
        // The graph is set before the selection is refreshed, so the cursor is looked up in the
        // new graph, not the old one.
        control.setGraph(requiredBatch, board);
        final String text = joinSummary(title, requiredSummary);
        control.setCaption(requiredBatch, text);
        refreshPosition(requiredBatch);
    }

    /** Selects the cursor's column, or clears the selection when the graph has no point there. */
    private void refreshPosition(final ChangeBatch batch) {
        // A negative result from findPoint means the graph has no point at this index.
        if (board.findPoint(this.selectedIndex) < 0L) {
            control.clearSelection(batch);
            return;
        }
        control.select(batch, this.selectedIndex);
    }

    private static EvaluationGraph buildBoard(final long revision, final MoveInfo timeline) {
        final int ply = timeline.lastPly();
        // One column per ply from 0 through lastPly. For example, lastPly 40 gives 41 columns, and
        // lastPly -1 gives none.
        final int length = ply + 1;
        // Both arrays are sized to the timeline; evaluations past the source are marked with -1 and
        // missing labels are left empty.
        final int[] source = timeline.evaluations();
        final int[] padded = new int[length];
        java.util.Arrays.fill(padded, -1);
        // Evaluations may be shorter than the timeline but never longer. With lastPly 3 and two
        // evaluations the array is {e0, e1, -1, -1}; more entries than length throw
        // IndexOutOfBoundsException.
        System.arraycopy(source, 0, padded, 0, source.length);

        final List<String> labelList = timeline.moveLabels();
        final int size = labelList.size();
        final String[] labels = new String[length];
        java.util.Arrays.fill(labels, "");
        // The same bound applies to labels: more labels than length throw
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < size; index++) {
            labels[index] = labelList.get(index);
        }
        final EvaluationSeries series =
                EvaluationSeries.create(ply, padded, timeline.highlights(), timeline.annotations(), labels);
        return new EvaluationGraph(revision, series);
    }

    private static String joinSummary(final String title, final String summary) {
        // An empty summary gives the bare title without a dangling separator; otherwise the
        // caption is title + " · " + summary.
        if (summary.isEmpty()) {
            return title;
        }
        return title + TITLE_SEPARATOR + summary;
    }
}
