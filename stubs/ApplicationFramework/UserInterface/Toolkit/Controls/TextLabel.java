// Stand-in for the toolkit's TextLabel: a one-line label, centred in its bounds
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;

import java.awt.Graphics2D;
import java.util.List;
import java.util.Objects;

public class TextLabel extends Widget {
    private Object text;
    private final TextStyle style;
    private final List<String> sizingTexts;
    private final StyleKey<?> render;

    /** A label named {@code name} that shows {@code text}. */
    public TextLabel(Object key, String name, String text) {
        this(key, name, (Object) text, null, List.of());
    }

    TextLabel(Object key, String name, Object text, TextStyle style, List<String> sizingTexts) {
        this(key, name, text, style, sizingTexts, null);
    }

    TextLabel(Object key, String name, Object text, TextStyle style, List<String> sizingTexts, StyleKey<?> render) {
        super(key, name);
        this.render = render;
        this.text = text;
        this.style = style;
        this.sizingTexts = List.copyOf(sizingTexts);
    }

    public static TextLabelBuilder builder(Object key, String name, Text text) {
        return new TextLabelBuilder(key, name, text);
    }

    /** A builder for an unnamed label that shows {@code text}. */
    public static TextLabelBuilder plain(Text text) {
        return new TextLabelBuilder(null, text.plainText(), text);
    }

    public String getPlainText() {
        return TextSupport.plain(text);
    }

    /** The theme style of how the label renders, or null. */
    public StyleKey<?> getRender() {
        return render;
    }

    public TextStyle getTextStyle() {
        return style;
    }

    public void setText(Text text) {
        this.text = Objects.requireNonNull(text, "text");
        invalidate();
    }

    /** Shows {@code value} when the batch commits. */
    public void setValue(Batch batch, Text value) {
        Objects.requireNonNull(value, "value");
        batch.add(() -> setText(value));
    }

    /** Renames the label when the batch commits. */
    public void setLabel(Batch batch, String label) {
        Objects.requireNonNull(label, "label");
        setName(batch, label);
    }

    /** Puts the label in or out of its parent's layout when the batch commits. */
    public void setPresence(Batch batch, Presence presence) {
        setVisibility(batch, presence == Presence.PRESENT ? Visibility.VISIBLE : Visibility.COLLAPSED);
    }

    /** As wide as the widest of its text and its sizing texts, one line high. */
    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        int width = TextSupport.measure(getPlainText()).width();
        for (String sample : sizingTexts) {
            width = Math.max(width, TextSupport.measure(sample).width());
        }
        return constraints.constrain(width + 4L, TextSupport.lineHeight() + 4L);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        Rect r = bounds();
        String shown = getPlainText();
        int x = r.x() + Math.max(0, (r.width() - g.getFontMetrics().stringWidth(shown)) / 2);
        int y = r.y() + Math.max(0, (r.height() - TextSupport.lineHeight()) / 2);
        java.awt.Color before = g.getColor();
        if (style != null && style.textTone() == TextTone.WARNING) {
            g.setColor(java.awt.Color.RED.darker());
        }
        TextSupport.draw(g, shown, x, y);
        g.setColor(before);
    }
}
