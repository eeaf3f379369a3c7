// Stand-in for the toolkit's StatusText: a line of status text in a plain or alert tone
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

import java.awt.Graphics2D;
import java.util.Objects;

public class StatusText extends Widget {
    private Object text;
    private String label;
    private Tone tone;
    private final boolean wrap;

    StatusText(StatusTextBuilder b) {
        super(b.key, b.label, null);
        this.text = b.text;
        this.label = b.label;
        this.tone = b.style == null ? Tone.PLAIN : b.style.tone();
        this.wrap = b.wrapping == TextWrapping.WRAP;
        if (b.displayOptions != null) {
            setEnabled(b.displayOptions.enabled());
            setVisibility(b.displayOptions.visibility());
        }
    }

    public static StatusTextBuilder builder(Object key, String label, Text text) {
        return new StatusTextBuilder(key, label, text);
    }

    public static StatusTextBuilder builder(Object key, Text text) {
        return new StatusTextBuilder(key, text.plainText(), text);
    }

    public String getPlainText() {
        return TextSupport.plain(text);
    }

    public String getLabel() {
        return label;
    }

    public Tone getTone() {
        return tone;
    }

    public boolean isWrapped() {
        return wrap;
    }

    public void setText(Text text) {
        this.text = Objects.requireNonNull(text, "text");
        invalidate();
    }

    /** The label read out with the status. */
    public void setLabel(String label) {
        this.label = Objects.requireNonNull(label, "label");
    }

    public void setTone(Tone tone) {
        this.tone = Objects.requireNonNull(tone, "tone");
        invalidate();
    }

    public void setTone(TextTone tone) {
        setTone(tone == TextTone.WARNING ? Tone.ALERT : Tone.PLAIN);
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size s = TextSupport.measure(getPlainText());
        return constraints.constrain(s.width(), Math.max(s.height(), TextSupport.lineHeight()));
    }

    /** Draws the text; an alert in red. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        java.awt.Color before = g.getColor();
        if (tone == Tone.ALERT) {
            g.setColor(java.awt.Color.RED.darker());
        }
        TextSupport.draw(g, getPlainText(), bounds().x(), bounds().y());
        g.setColor(before);
    }
}
