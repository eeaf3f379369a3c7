// Stand-in for the toolkit's StyledTextView: a view of styled text made of spans, one of which can be selected
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import java.util.Objects;

public class StyledTextView extends SimpleText {
    private final ViewState initialState;
    private int selectedSpan = -1;
    private int revealedSpan = -1;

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

    /** Draws the text with the selected span (the current move) marked behind it. */
    @Override
    protected void paint(PaintContext context) {
        if (shownText() instanceof StyledText styled && selectedSpan >= 0 && selectedSpan < styled.spanCount()) {
            java.awt.Graphics2D g = context.graphics();
            g.setFont(TextSupport.DEFAULT_FONT);
            java.awt.FontMetrics metrics = g.getFontMetrics();
            StyledText.Run run = styled.runs().get(selectedSpan);
            String text = styled.plainText();
            int lineStart = text.lastIndexOf('\n', run.start() - 1) + 1;
            int line = (int) text.substring(0, lineStart).chars().filter(c -> c == '\n').count();
            int x = bounds().x() + PADDING + metrics.stringWidth(text.substring(lineStart, run.start()));
            int y = bounds().y() + PADDING + line * metrics.getHeight();
            java.awt.Color before = g.getColor();
            g.setColor(new java.awt.Color(0x33, 0x77, 0xDD, 0x60));
            g.fillRect(x - 1, y, metrics.stringWidth(text.substring(run.start(), run.end())) + 2, metrics.getHeight());
            g.setColor(before);
        }
        super.paint(context);
    }

    /** Scrolls the span {@code index} into view when the batch commits. */
    public void revealSpan(UpdateBatch batch, int index) {
        batch.add(() -> revealedSpan = index);
    }
}
