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

    /** The characters shown, a line break in place of a space wherever the next word would pass {@code width}. */
    private String lines(int width) {
        String text = getPlainText();
        String wrapped = TextSupport.wrap(text, Math.max(1, width - 2 * PADDING));
        return wrapped.length() == text.length() ? wrapped : text;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size s = TextSupport.measure(lines(Column.upperOf(constraints.width())));
        return constraints.constrain(s.width() + 2L * PADDING, s.height() + 2L * PADDING);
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
            int x = bounds().x() + PADDING + metrics.stringWidth(text.substring(lineStart, run.start()));
            int y = bounds().y() + PADDING + line * metrics.getHeight();
            java.awt.Color before = g.getColor();
            g.setColor(new java.awt.Color(0x33, 0x77, 0xDD, 0x60));
            g.fillRect(x - 1, y, metrics.stringWidth(text.substring(run.start(), run.end())) + 2, metrics.getHeight());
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
        int baseline = top + metrics.getAscent();
        int lineStart = 0;
        int from = 0;
        for (int i = 0; i <= text.length(); i++) {
            boolean lineEnd = i == text.length() || text.charAt(i) == '\n';
            if (i > from && (lineEnd || runAt(runs, i) != runAt(runs, from))) {
                java.util.List<Object> styles = runAt(runs, from) == null ? java.util.List.of() : runAt(runs, from).styles();
                g.setFont(TextSupport.DEFAULT_FONT.deriveFont((styles.contains(FontWeight.BOLD) ? java.awt.Font.BOLD : 0)
                        | (styles.contains(FontSlant.ITALIC) ? java.awt.Font.ITALIC : 0)));
                g.setColor(styles.contains(ColorRole.MUTED) ? context.theme().get(StyleKeys.MUTED_TEXT_COLOR).toAwt()
                        : styles.contains(ColorRole.ACCENT) ? context.ink(0x1A73E8) : context.textColour(isEnabled()));
                g.drawString(text.substring(from, i), left + metrics.stringWidth(text.substring(lineStart, from)), baseline);
                from = i;
            }
            if (lineEnd) {
                baseline += metrics.getHeight();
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
        String[] rows = lines(bounds().width()).split("\n", -1);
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
                && TextSupport.measure(rows[row].substring(0, column + 1)).width() < px - bounds().x() - PADDING) {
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
