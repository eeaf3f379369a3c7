// Stand-in for the toolkit's MessageBanner: a banner with a message, coloured by its severity
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import java.awt.Graphics2D;
import java.util.Objects;

public class MessageBanner extends SimpleText {
    private Severity severity = Severity.INFO;
    private Object chrome;

    /** A banner named {@code name} that shows {@code text}. */
    public MessageBanner(Object key, String name, String text) {
        super(key, name, text, null);
    }

    MessageBanner(Object key, String name, StyledText text, Object chrome) {
        super(key, name, text, null);
        this.chrome = chrome;
        if (chrome instanceof Chrome given) {
            // The chrome's severity colours the banner.
            this.severity = given.severity();
        }
    }

    public static MessageBannerBuilder builder(Object key, String name, StyledText text) {
        return new MessageBannerBuilder(key, name, text);
    }

    public Severity getSeverity() {
        return severity;
    }

    /** The chrome (frame settings) the banner was built with, or null. */
    public Object getChrome() {
        return chrome;
    }

    public void setText(StyledText text) {
        showText(Objects.requireNonNull(text, "text"));
    }

    public void setSeverity(Severity severity) {
        this.severity = Objects.requireNonNull(severity, "severity");
        invalidate();
    }

    /** A muted banner's text is grey: the theme's ground, more than half shaded toward its text colour. */
    @Override
    java.awt.Color textColour(PaintContext context) {
        return severity == Severity.MUTED ? context.shade(0.6f) : super.textColour(context);
    }

    /** Fills the banner for an info or warning message, then draws the text. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        java.awt.Color before = g.getColor();
        if (severity == Severity.WARNING || severity == Severity.INFO) {
            g.setColor(severity == Severity.WARNING ? context.tint(0xFFC107, 0.2f) : context.tint(0x1A73E8, 0.15f));
            g.fillRect(bounds().x(), bounds().y(), bounds().width(), bounds().height());
        }
        super.paint(context);
        g.setColor(before);
    }
}
