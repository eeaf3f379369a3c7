// Stand-in for the toolkit's PanelControl: a panel that shows a feed of events, one per line, newest last
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PanelControl extends Widget {
    /** One line of the feed: its text, whether it concerns the highlighted player, and its move. */
    public record FeedLine(String text, boolean relevant, int move, int moveX, int moveY) {
    }

    private final List<FeedLine> lines = new ArrayList<>();
    private final int highlightedPlayerId;
    private boolean ended;
    private int firstShown;

    /** A feed panel that flags the events of {@code highlightedPlayerId} (0 for none). */
    public PanelControl(Object key, String name, int highlightedPlayerId) {
        super(key, name);
        this.highlightedPlayerId = highlightedPlayerId;
    }

    public int highlightedPlayerId() {
        return highlightedPlayerId;
    }

    public List<FeedLine> lines() {
        return List.copyOf(lines);
    }

    public boolean isEnded() {
        return ended;
    }

    /** Adds an event line after the others. */
    public void appendEvent(String text, boolean relevant, int move, int moveX, int moveY) {
        lines.add(new FeedLine(Objects.requireNonNull(text, "text"), relevant, move, moveX, moveY));
        invalidate();
    }

    /** Marks that the feed has ended: no more events follow. */
    public void markEnd() {
        ended = true;
        invalidate();
    }

    /** Shows the newest lines. */
    public void scrollToEnd() {
        int visible = Math.max(1, bounds().height() / TextSupport.lineHeight());
        firstShown = Math.max(0, lines.size() + (ended ? 1 : 0) - visible);
        invalidate();
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        int width = 0;
        for (FeedLine line : lines) {
            width = Math.max(width, TextSupport.measure(line.text()).width());
        }
        return constraints.constrain(width, (long) (lines.size() + 1) * TextSupport.lineHeight());
    }

    /** The lines from the first shown on, relevant ones in bold, then an end rule once the feed ended. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        Rect r = bounds();
        int top = r.y();
        for (int i = firstShown; i < lines.size() && top < r.y() + r.height(); i++) {
            FeedLine line = lines.get(i);
            g.setFont(line.relevant() ? TextSupport.DEFAULT_FONT.deriveFont(java.awt.Font.BOLD) : TextSupport.DEFAULT_FONT);
            TextSupport.draw(g, line.text(), r.x(), top);
            top += TextSupport.lineHeight();
        }
        if (ended && top < r.y() + r.height()) {
            int y = top + TextSupport.lineHeight() / 2;
            g.drawLine(r.x(), y, r.x() + r.width() - 1, y);
        }
    }
}
