// Stand-in for the toolkit's StyledTextView: a view of styled text made of spans, wrapped between words, one of which can be selected or clicked
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.ColorRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontSlant;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import java.util.Objects;
import java.util.function.IntConsumer;

public class StyledTextView extends SimpleText {
    private final ViewState initialState;
    private int selectedSpan = -1;
    private int revealedSpan = -1;
    private IntConsumer spanListener;

    StyledTextView(Object key, String name, StyledText text, ViewState state) {
        super(key, name, text, null);
        this.initialState = state;
    }

    public static StyledTextViewBuilder builder(Object key, String name) {
        return new StyledTextViewBuilder(key, name);
    }

    public ViewState getInitialState() {
        return initialState;
    }

    /** The selected span, or -1. */
    public int getSelectedSpan() {
        return selectedSpan;
    }

    /** The span last scrolled into view, or -1. */
    public int getRevealedSpan() {
        return revealedSpan;
    }

    public void setText(UpdateBatch batch, StyledText text) {
        Objects.requireNonNull(text, "text");
        batch.add(() -> showText(text));
    }

    /** Selects the span {@code index} (-1 for none) when the batch commits. */
    public void selectSpan(UpdateBatch batch, int index) {
        batch.add(() -> {
            selectedSpan = index;
            invalidate();
        });
    }

    /** Tells the listener the index of each span clicked. */
    public void onSpanChosen(IntConsumer listener) {
        spanListener = Objects.requireNonNull(listener, "listener");
    }

    /**
     * The characters shown, a line break in place of a space wherever the next word would pass
     * {@code width} as drawn.
     */
    private String lines(int width) {
        String text = getPlainText();
        char[] shown = text.toCharArray();
        int lineStart = 0;
        for (int i = 0; i < shown.length; i++) {
            if (shown[i] == '\n') {
                lineStart = i + 1;
            } else if (shown[i] == ' ' && i > lineStart) {
                int next = i + 1;
                while (next < shown.length && shown[next] != ' ' && shown[next] != '\n') {
                    next++;
                }
                if (width(text, lineStart, next) > Math.max(1, width - 2 * PADDING)) {
                    shown[i] = '\n';
                    lineStart = i + 1;
                }
            }
        }
        return new String(shown);
    }

    /** The width of characters [from, to) of one line as drawn, each run's part in that run's own font. */
    private int width(String text, int from, int to) {
        java.util.List<StyledText.Run> runs =
                shownText() instanceof StyledText styled ? styled.runs() : java.util.List.of();
        int width = 0;
        for (int i = from; i < to; ) {
            StyledText.Run run = runAt(runs, i);
            int end = i + 1;
            while (end < to && runAt(runs, end) == run) {
                end++;
            }
            width += TextSupport.width(fontOf(run), text.substring(i, end));
            i = end;
        }
        return width;
    }

    /** The font a run is drawn in: the default font in the run's weight and slant. */
    private static java.awt.Font fontOf(StyledText.Run run) {
        java.util.List<Object> styles = run == null ? java.util.List.of() : run.styles();
        return TextSupport.DEFAULT_FONT.deriveFont((styles.contains(FontWeight.BOLD) ? java.awt.Font.BOLD : 0)
                | (styles.contains(FontSlant.ITALIC) ? java.awt.Font.ITALIC : 0));
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        String text = lines(Column.upperOf(constraints.width()));
        int width = 0;
        int lineStart = 0;
        for (String line : text.split("\n", -1)) {
            width = Math.max(width, width(text, lineStart, lineStart + line.length()));
            lineStart += line.length() + 1;
        }
        return constraints.constrain(width + 2L * PADDING, TextSupport.measure(text).height() + 2L * PADDING);
    }

    /** Draws the wrapped text with the selected span (the current move) marked behind it. */
    @Override
    protected void paint(PaintContext context) {
        java.awt.Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        String text = lines(bounds().width());
        if (shownText() instanceof StyledText styled && selectedSpan >= 0 && selectedSpan < styled.spanCount()) {
            java.awt.FontMetrics metrics = g.getFontMetrics();
            StyledText.Run run = styled.runs().get(selectedSpan);
            int lineStart = text.lastIndexOf('\n', run.start() - 1) + 1;
            int line = (int) text.substring(0, lineStart).chars().filter(c -> c == '\n').count();
            int x = bounds().x() + PADDING + width(text, lineStart, run.start());
            int y = bounds().y() + PADDING + line * metrics.getHeight();
            java.awt.Color before = g.getColor();
            g.setColor(new java.awt.Color(0x33, 0x77, 0xDD, 0x60));
            g.fillRect(x - 1, y, width(text, run.start(), run.end()) + 2, metrics.getHeight());
            g.setColor(before);
        }
        drawRuns(context, text, bounds().x() + PADDING, bounds().y() + PADDING);
    }

    /**
     * Draws the wrapped text line by line, each run in its weight, slant and colour role (a muted
     * run, such as the move list's novelty mark, in the theme's muted grey), the rest in the theme's
     * text colour.
     */
    private void drawRuns(PaintContext context, String text, int left, int top) {
        java.awt.Graphics2D g = context.graphics();
        java.awt.FontMetrics metrics = g.getFontMetrics();
        java.util.List<StyledText.Run> runs = shownText() instanceof StyledText styled ? styled.runs() : java.util.List.of();
        int lineTop = top;
        int lineStart = 0;
        int from = 0;
        for (int i = 0; i <= text.length(); i++) {
            boolean lineEnd = i == text.length() || text.charAt(i) == '\n';
            if (i > from && (lineEnd || runAt(runs, i) != runAt(runs, from))) {
                java.util.List<Object> styles = runAt(runs, from) == null ? java.util.List.of() : runAt(runs, from).styles();
                g.setFont(fontOf(runAt(runs, from)));
                g.setColor(styles.contains(ColorRole.MUTED) ? context.theme().get(StyleKeys.MUTED_TEXT_COLOR).toAwt()
                        : styles.contains(ColorRole.ACCENT) ? context.ink(0x1A73E8) : context.textColour(isEnabled()));
                TextSupport.draw(g, text.substring(from, i), left + width(text, lineStart, from), lineTop);
                from = i;
            }
            if (lineEnd) {
                lineTop += metrics.getHeight();
                lineStart = from = i + 1;
            }
        }
    }

    private static StyledText.Run runAt(java.util.List<StyledText.Run> runs, int index) {
        for (StyledText.Run run : runs) {
            if (run.start() <= index && index < run.end()) {
                return run;
            }
        }
        return null;
    }

    /** A press on a span tells the span listener. */
    @Override
    protected EventResult onPointerPress(int px, int py) {
        if (spanListener == null || !(shownText() instanceof StyledText styled)) {
            return EventResult.IGNORED;
        }
        String text = lines(bounds().width());
        String[] rows = text.split("\n", -1);
        int row = (py - bounds().y() - PADDING) / TextSupport.lineHeight();
        if (py < bounds().y() + PADDING || row >= rows.length) {
            return EventResult.IGNORED;
        }
        int offset = 0;
        for (int i = 0; i < row; i++) {
            offset += rows[i].length() + 1;
        }
        int column = 0;
        while (column < rows[row].length()
                && width(text, offset, offset + column + 1) < px - bounds().x() - PADDING) {
            column++;
        }
        for (int span = 0; span < styled.spanCount(); span++) {
            StyledText.Run run = styled.runs().get(span);
            if (run.start() <= offset + column && offset + column < run.end()) {
                spanListener.accept(span);
                return EventResult.HANDLED;
            }
        }
        return EventResult.IGNORED;
    }

    /** Scrolls the span {@code index} into view when the batch commits. */
    public void revealSpan(UpdateBatch batch, int index) {
        batch.add(() -> revealedSpan = index);
    }
}
