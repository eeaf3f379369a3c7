// Stand-in for the toolkit's Card: a framed panel around one content control, with an optional title
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.List;
import java.util.Objects;

/**
 * The content inside a padded frame. A titled card shows its title above the content; a banded
 * card draws the title on a tinted band; an elevated card casts a shadow; a bordered one has a
 * stronger border.
 */
public class Card extends CardView {
    public static final StyleValue<Card> STYLE = new StyleValue<>("card", Card.class);

    /** How a card is drawn. */
    enum Look {
        DEFAULT, BANDED, BORDERED, ELEVATED
    }

    private static final int PAD = 10;

    private final Control content;
    private final String title;
    private final Look look;
    private final List<StyleBinding<?>> styles;
    /** Whether the card takes all the room its parent gives it. */
    boolean grow;

    Card(Object key, String name, Control content, String title, Look look, List<StyleBinding<?>> styles) {
        super(key, name);
        this.content = Objects.requireNonNull(content, "content");
        this.title = title == null ? "" : title;
        this.look = look;
        this.styles = List.copyOf(styles);
        setStyleValue(STYLE);
        setChildren(List.of(content));
    }

    public static CardBuilder builder(Object key, Control content) {
        return new CardBuilder(key, "", content);
    }

    public static CardBuilder builder(Object key, String name, Control content) {
        return new CardBuilder(key, name, content);
    }

    @Override
    public Control getContent() {
        return content;
    }

    /** The box the card's border is drawn along: its bounds. */
    @Override
    public Rect getBorder() {
        return bounds();
    }

    @Override
    public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent computeSize(LayoutConstraints constraints,
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeHints hints) {
        return measure(constraints, hints);
    }

    public String getTitle() {
        return title;
    }

    /** The painters and skins the card was given for its style keys. */
    public List<StyleBinding<?>> getStyles() {
        return styles;
    }

    private int titleHeight(LayoutContext context) {
        return title.isEmpty() ? 0 : context.graphics().getFontMetrics().getHeight() + PAD / 2;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        int top = titleHeight(context);
        Size inner = content.desiredSize(context, Constraints.atMost(
                Math.max(0, Column.upperOf(constraints.width()) - 2 * PAD),
                Math.max(0, Column.upperOf(constraints.height()) - top - 2 * PAD)));
        long width = Math.max(inner.width(), title.isEmpty() ? 0 : context.graphics().getFontMetrics().stringWidth(title));
        long wantedWidth = width + 2L * PAD;
        long wantedHeight = inner.height() + top + 2L * PAD;
        if (grow) {
            wantedWidth = Math.max(wantedWidth, constraints.width().maximum().orElse(0));
            wantedHeight = Math.max(wantedHeight, constraints.height().maximum().orElse(0));
        }
        return constraints.constrain(wantedWidth, wantedHeight);
    }

    @Override
    protected void layout(LayoutContext context) {
        Rect box = bounds();
        int top = titleHeight(context);
        layoutChild(content, new Rect(box.x() + PAD, box.y() + top + PAD, Math.max(0, box.width() - 2 * PAD),
                Math.max(0, box.height() - top - 2 * PAD)), context);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        Rect box = bounds();
        if (look == Look.ELEVATED) {
            g.setColor(new Color(0, 0, 0, 40));
            g.fillRoundRect(box.x() + 2, box.y() + 3, box.width() - 2, box.height() - 2, 8, 8);
        }
        g.setColor(context.ground());
        g.fillRoundRect(box.x(), box.y(), box.width() - 2, box.height() - 2, 8, 8);
        int titleBand = title.isEmpty() ? 0 : g.getFontMetrics().getHeight() + PAD / 2;
        if (look == Look.BANDED && titleBand > 0) {
            g.setColor(context.shade(0.06f));
            g.fillRect(box.x() + 1, box.y() + 1, box.width() - 4, titleBand + PAD / 2);
        }
        g.setColor(context.shade(look == Look.BORDERED ? 0.8f : 0.25f));
        g.drawRoundRect(box.x(), box.y(), box.width() - 2, box.height() - 2, 8, 8);
        if (titleBand > 0) {
            Label.drawText(g, title, box.x() + PAD, box.y() + PAD / 2, box.width() - 2 * PAD, titleBand,
                    context.textColour(isEnabled()));
        }
    }
}
