// Stand-in for the virtual controls' ChartControl: a chart over a source of values: plot area, grid lines, selection, hover
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Locale;

/**
 * A chart of the values its source gives (a {@link ChartSource}, {@link LineChartSource} or
 * {@link PointSeries}), drawn as bars in the plot area inside a margin. A click selects the element
 * under it; the listener set with {@link #setSelectionListener} hears of it.
 */
public class ChartControl extends Widget implements RowIndex {
    static final int MARGIN = 24;
    static final int GRID_LINES = 4;

    private Object source;
    private String title = "";
    private String emptyText = "";
    private String caption = "";
    private long selectedIndex = -1;
    private long keyboardIndex = -1;
    private long hoveredIndex = -1;
    private IntentListener selectionListener;

    ChartControl(Object key, String name, Object source) {
        super(key, name);
        this.source = source;
        this.title = name == null ? "" : name;
    }

    // ---- the source and its values

    /** The chart's source when it is a chart source (as charts' sources are), else {@code null}; {@link #getSource()} gives it as it is. */
    public ChartSource source() {
        return source instanceof ChartSource chartSource ? chartSource : null;
    }

    public Object getSource() {
        return source;
    }

    public Object getChartSource() {
        return source;
    }

    public void setSource(Batch batch, Object source) {
        batch.add(() -> replaceSource(source));
    }

    void replaceSource(Object source) {
        this.source = source;
        selectedIndex = -1;
        invalidate();
    }

    long count() {
        return switch (source) {
            case LineChartSource s -> s.pointCount();
            case PointSeries s -> s.getPointCount();
            case ChartSource s -> s.itemCount();
            case null, default -> 0;
        };
    }

    double value(long index) {
        return switch (source) {
            case LineChartSource s -> s.valueAt(index);
            case PointSeries s -> s.getMarkValue(index);
            case ChartSource s -> s.valueAt(index);
            case null, default -> 0;
        };
    }

    double maximum() {
        double max = source instanceof LineChartSource s ? s.maxValue()
                : source instanceof PointSeries s ? s.getMaxScore() : 0;
        for (long i = 0; i < count(); i++) {
            max = Math.max(max, value(i));
        }
        return max;
    }

    double minimum() {
        double min = source instanceof LineChartSource s ? s.minValue()
                : source instanceof PointSeries s ? s.getMinScore() : 0;
        for (long i = 0; i < count(); i++) {
            min = Math.min(min, value(i));
        }
        return min;
    }

    String label(long index) {
        TextBuffer out = new TextBuffer();
        switch (source) {
            case LineChartSource s -> s.pointLabel(index, out);
            case ChartSource s -> s.writeLabel(index, out);
            case null, default -> out.append(String.format(Locale.ROOT, "%.1f", value(index)));
        }
        return out.text();
    }

    // ---- texts

    public String getTitle() {
        return title;
    }

    public String title() {
        return title;
    }

    /** The text shown while the chart has no values. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText emptyText() {
        return ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText.of(emptyText);
    }

    public ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText getEmptyText() {
        return emptyText();
    }

    public void setEmptyText(Batch batch, String text) {
        batch.add(() -> setEmptyText(text));
    }

    /** The text shown while the chart has no values, given as display text. */
    public void setEmptyText(Batch batch, ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText text) {
        setEmptyText(batch, text.plainText());
    }

    /** Makes the chart visible when the batch commits (it is hidden while it has no values). */
    public void reveal(ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch batch) {
        batch.add(() -> setVisibility(ApplicationFramework.UserInterface.Toolkit.Controls.Visibility.VISIBLE));
    }

    void setEmptyText(String text) {
        this.emptyText = text == null ? "" : text;
    }

    public boolean hasCaption() {
        return !caption.isEmpty();
    }

    public ApplicationFramework.UserInterface.Toolkit.Core.Text.TextLine caption() {
        return ApplicationFramework.UserInterface.Toolkit.Core.Text.TextLine.of(caption);
    }

    // ---- the chart's points as rows: one row a point, keyed by its index, each marked at the chart's radius

    @Override
    public long keyAt(long index) {
        return index;
    }

    @Override
    public int radiusAt(long index, ThemeSheet theme) {
        return markRadius();
    }

    public void setCaption(Batch batch, String caption) {
        batch.add(() -> {
            this.caption = caption == null ? "" : caption;
            invalidate();
        });
    }

    // ---- the plot

    /** The area the values are drawn in: the bounds less the margin. */
    public Rect plotBounds(ThemeSheet theme) {
        Rect b = bounds();
        return new Rect(b.x() + MARGIN, b.y() + MARGIN / 2, Math.max(0, b.width() - 2 * MARGIN),
                Math.max(0, b.height() - MARGIN));
    }

    public Rect plotArea(ThemeSheet theme) {
        return plotBounds(theme);
    }

    public Rect getPlotArea(ThemeSheet theme) {
        return plotBounds(theme);
    }

    /** Whether there is room to plot and something to plot. */
    public boolean hasPlotArea(ThemeSheet theme) {
        Rect plot = plotBounds(theme);
        return plot.width() > 0 && plot.height() > 0 && count() > 0;
    }

    public boolean canPlot(ThemeSheet theme) {
        return hasPlotArea(theme);
    }

    public boolean isPlotVisible(ThemeSheet theme) {
        return hasPlotArea(theme);
    }

    public boolean hasSamples(ThemeSheet theme) {
        return count() > 0;
    }

    /** How far the chart has appeared, 0 to 1; charts here appear at once. */
    public float revealProgress() {
        return 1.0f;
    }

    public float getRevealProgress() {
        return revealProgress();
    }

    /** The source's ticks where it gives them, else GRID_LINES lines. */
    public int gridLineCount() {
        return source instanceof LineChartSource line && line.getTickCount() > 0
                ? (int) line.getTickCount() : GRID_LINES;
    }

    public int getGridLineCount() {
        return gridLineCount();
    }

    /** The value grid line {@code line} stands for, evenly between the minimum and the maximum. */
    public double gridLineValue(long line) {
        if (source instanceof LineChartSource chart && chart.getTickCount() > 0) {
            return chart.tickValue(line);
        }
        double min = minimum();
        return min + (maximum() - min) * line / GRID_LINES;
    }

    public String gridLineLabel(long line) {
        if (source instanceof LineChartSource chart && chart.getTickCount() > 0) {
            TextBuffer label = new TextBuffer();
            chart.describeTick(line, label);
            return label.text();
        }
        return String.format(Locale.ROOT, "%.0f", gridLineValue(line));
    }

    public ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText getGridLabel(long line) {
        return ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText.of(gridLineLabel(line));
    }

    public int markerSize() {
        return 6;
    }

    public int markRadius() {
        return markerSize() / 2;
    }

    /** Whether a hover overlay (the value under the pointer) is drawn. */
    public boolean isOverlayEnabled() {
        return hoveredIndex >= 0;
    }

    public long elementCount() {
        return count();
    }

    public long rowCount() {
        return count();
    }

    /** The bar of element {@code index}. */
    public Rect elementBounds(ThemeSheet theme, long index) {
        Rect plot = plotBounds(theme);
        long n = Math.max(1, count());
        int width = (int) Math.max(1, plot.width() / n);
        double max = maximum();
        double min = Math.min(0, minimum());
        double span = max - min == 0 ? 1 : max - min;
        int height = (int) Math.round(plot.height() * (value(index) - min) / span);
        return new Rect(plot.x() + (int) (index * width), plot.y() + plot.height() - height, Math.max(1, width - 2), height);
    }

    public Rect cellBounds(ThemeSheet theme, long index) {
        return elementBounds(theme, index);
    }

    // ---- selection

    public long selectedIndex() {
        return selectedIndex;
    }

    public long getSelectedIndex() {
        return selectedIndex;
    }

    public long keyboardIndex() {
        return keyboardIndex;
    }

    public long focusedIndex() {
        return keyboardIndex;
    }

    public long getHoveredIndex() {
        return hoveredIndex;
    }

    public long highlightedRow() {
        return hoveredIndex >= 0 ? hoveredIndex : selectedIndex;
    }

    /** Whether the chart has the keyboard focus. */
    public boolean focusState() {
        return isFocused();
    }

    public void select(Batch batch, int index) {
        batch.add(() -> selectIndex(index));
    }

    public void clearSelection(Batch batch) {
        batch.add(() -> selectIndex(-1));
    }

    public void setSelectionListener(Batch batch, IntentListener listener) {
        batch.add(() -> this.selectionListener = listener);
    }

    void selectIndex(long index) {
        selectedIndex = index;
        keyboardIndex = index;
        if (selectionListener != null) {
            selectionListener.handleIntent(new ChartIntent(index));
        }
        invalidate();
    }

    // ---- layout and painting

    public void requestLayout(Batch batch) {
        batch.add(this::invalidate);
    }

    /** Forgets the layout, so the next pass lays the chart out afresh. */
    public void discardLayout() {
        resetLayout();
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return constraints.constrain(320, 160);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        ThemeSheet theme = context.theme();
        Rect b = bounds();
        g.setColor(Color.WHITE);
        g.fillRect(b.x(), b.y(), b.width(), b.height());
        if (!hasPlotArea(theme)) {
            g.setColor(Color.GRAY);
            g.drawString(emptyText, b.x() + MARGIN, b.y() + b.height() / 2);
            return;
        }
        Rect plot = plotBounds(theme);
        g.setColor(new Color(0xE3E6EA));
        for (int line = 0; line <= GRID_LINES; line++) {
            int y = plot.y() + plot.height() - plot.height() * line / GRID_LINES;
            g.drawLine(plot.x(), y, plot.x() + plot.width(), y);
        }
        for (long i = 0; i < count(); i++) {
            Rect bar = elementBounds(theme, i);
            g.setColor(i == selectedIndex ? new Color(0x1F5FBF) : new Color(0x6C9BD2));
            g.fillRect(bar.x(), bar.y(), bar.width(), bar.height());
        }
        if (hasCaption()) {
            g.setColor(Color.DARK_GRAY);
            g.drawString(caption, b.x() + MARGIN, b.y() + b.height() - 4);
        }
    }

    private final java.util.List<IntentListener> intentListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Told of each element the user picks on the chart. */
    public void addListener(IntentListener listener) {
        intentListeners.add(java.util.Objects.requireNonNull(listener, "listener"));
    }

    @Override
    protected EventResult onPointerPress(int x, int y) {
        Rect plot = plotBounds(null);
        long n = count();
        if (n == 0 || x < plot.x() || x >= plot.x() + plot.width()) {
            return EventResult.IGNORED;
        }
        long picked = Math.min(n - 1, (long) (x - plot.x()) * n / Math.max(1, plot.width()));
        selectIndex(picked);
        ChartIntent intent = new ChartIntent(picked);
        for (IntentListener listener : intentListeners) {
            listener.handleIntent(intent);
        }
        return EventResult.HANDLED;
    }
}
