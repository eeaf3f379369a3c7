// Stand-in for the toolkit's Label: a control that shows one text, with an accessible name and style hints
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.List;

/**
 * A label: its key, accessible name and text. The text may be any of the toolkit's text values
 * or a String; the label shows its plain form.
 */
public class Label extends UiNode {
    public static final StyleValue<Label> SKIN = new StyleValue<>("label", Label.class);
    public static final StyleValue<Label> SKIN_TYPE = SKIN;

    private Object text;
    private Object tooltip;
    private Object styleHint;
    private List<String> sizingTexts = List.of();

    private boolean wrap;
    private boolean ellipsis;

    public Label(Object key, String accessibleName, Object text) {
        this(key, accessibleName, text, null);
    }

    private final SkinBinding<?> skin;

    private Label(Object key, String accessibleName, Object text, SkinBinding<?> skin) {
        super(key, accessibleName);
        this.skin = skin;
        setAccessibleName(accessibleName);
        this.text = text == null ? "" : text;
        setStyleValue(SKIN);
    }

    Label(LabelBuilder builder) {
        this(builder.key, builder.accessibleName != null ? builder.accessibleName : plain(builder.text), builder.text,
                builder.skin);
        setDescription(builder.description);
        this.styleHint = builder.styleHint;
        this.sizingTexts = List.copyOf(builder.messages);
        this.wrap = builder.wrap;
        this.ellipsis = builder.ellipsis;
        if (builder.visibility != null) {
            setVisibility(builder.visibility);
        }
        setEnabled(builder.enabled);
    }

    /** The plain text of a String or of one of the toolkit's text values. */
    static String plain(Object text) {
        if (text == null) {
            return "";
        }
        return String.valueOf(text);
    }

    // ---- builders ----------------------------------------------------------------------------

    public static LabelBuilder builder(Object text) {
        return new LabelBuilder(null, null, text);
    }

    public static LabelBuilder builder(Object key, Object text) {
        return new LabelBuilder(key, null, text);
    }

    public static LabelBuilder builder(Object key, String accessibleName, Object text) {
        return new LabelBuilder(key, accessibleName, text);
    }

    public static LabelBuilder of(Object text) {
        return builder(text);
    }

    public static LabelBuilder forText(Object text) {
        return builder(text);
    }

    public static LabelBuilder textBuilder(Object text) {
        return builder(text);
    }

    public static LabelBuilder keyed(Object key, Object text) {
        return builder(key, text);
    }

    public static LabelBuilder keyedBuilder(Object key, Object text) {
        return builder(key, text);
    }

    public static LabelBuilder keyedBuilder(Object key, String accessibleName, Object text) {
        return builder(key, accessibleName, text);
    }

    public static LabelBuilder titledBuilder(Object key, String title, Object text) {
        return builder(key, title, text);
    }

    public static LabelBuilder describedBuilder(Object key, String description, Object text) {
        return builder(key, null, text).description(description);
    }

    // ---- measure and paint -----------------------------------------------------------------

    /** As wide as its text (or the widest of its sizing texts) and one line high. */
    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        FontMetrics metrics = context.graphics().getFontMetrics();
        int width = metrics.stringWidth(getText());
        for (String sizing : sizingTexts) {
            width = Math.max(width, metrics.stringWidth(sizing));
        }
        int maxWidth = Column.upperOf(constraints.width());
        if (wrap && width > maxWidth) {
            List<String> lines = wrapLines(getText(), metrics, maxWidth);
            return constraints.constrain(maxWidth, (long) lines.size() * metrics.getHeight());
        }
        return constraints.constrain(width, metrics.getHeight());
    }

    /** The text broken at spaces into lines no wider than {@code width} (a longer word gets a line of its own). */
    static List<String> wrapLines(String text, FontMetrics metrics, int width) {
        List<String> lines = new java.util.ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && metrics.stringWidth(candidate) > width) {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** The text cut to {@code width} with an ellipsis when it is longer. */
    static String ellipsize(String text, FontMetrics metrics, int width) {
        if (metrics.stringWidth(text) <= width) {
            return text;
        }
        String mark = "\u2026";
        int end = text.length();
        while (end > 0 && metrics.stringWidth(text.substring(0, end) + mark) > width) {
            end--;
        }
        return end == 0 ? "" : text.substring(0, end) + mark;
    }

    /** Draws the text on one line, vertically centred in the bounds and clipped to them. */
    @Override
    protected void paint(PaintContext context) {
        if (skin != null && skin.skin() instanceof Painter<?> painter) {
            // A label built with a skin is drawn by the skin's painter.
            @SuppressWarnings("unchecked")
            Painter<Label> labelPainter = (Painter<Label>) painter;
            labelPainter.paint(this, context);
            return;
        }
        Graphics2D g = context.graphics();
        FontMetrics metrics = g.getFontMetrics();
        var b = bounds();
        if (wrap && metrics.stringWidth(getText()) > b.width()) {
            int y = b.y();
            for (String line : wrapLines(getText(), metrics, b.width())) {
                drawText(g, line, b.x(), y, b.width(), metrics.getHeight(), context.textColour(isEnabled()));
                y += metrics.getHeight();
            }
            return;
        }
        String shown = ellipsis ? ellipsize(getText(), metrics, b.width()) : getText();
        drawText(g, shown, b.x(), b.y(), b.width(), b.height(), context.textColour(isEnabled()));
    }

    /** Draws a line of text left-aligned and vertically centred in a box, in a colour (the theme's text colour). */
    static void drawText(Graphics2D g, String text, int x, int y, int width, int height, Color colour) {
        if (text.isEmpty()) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.clipRect(x, y, width, height);
            g2.setColor(colour);
            FontMetrics metrics = g2.getFontMetrics();
            int baseline = y + (height - metrics.getHeight()) / 2 + metrics.getAscent();
            g2.drawString(text, x, baseline);
        } finally {
            g2.dispose();
        }
    }

    // ---- state -------------------------------------------------------------------------------

    /** The text as it was given (a String or a toolkit text value). */
    public Object getTextValue() {
        return text;
    }

    public String getText() {
        return plain(text);
    }

    public String text() {
        return getText();
    }

    public void setText(Object replacement) {
        text = replacement == null ? "" : replacement;
        invalidate();
    }

    public void setText(UpdateBatch batch, Object replacement) {
        batch.add(() -> setText(replacement));
    }

    public void setText(Batch batch, Object replacement) {
        batch.add(() -> setText(replacement));
    }

    public void setAccessibleText(String name) {
        setAccessibleName(name);
    }

    public Object getTooltip() {
        return tooltip;
    }

    public void setTooltip(Batch batch, Object replacement) {
        batch.add(() -> tooltip = replacement);
    }

    public void clearTooltip(Batch batch) {
        batch.add(() -> tooltip = null);
    }

    void hint(Object hint) {
        styleHint = hint;
    }

    /** The style key, colour or font hint the label was built with, or null. */
    public Object getStyleHint() {
        return styleHint;
    }

    /** The texts the label reserves room for, so that it keeps one width as its text changes. */
    public List<String> getSizingTexts() {
        return sizingTexts;
    }
}
