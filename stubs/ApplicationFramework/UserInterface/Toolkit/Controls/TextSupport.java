// Stand-in for a helper of the toolkit's text controls: plain text of a text value, and its size in the default font
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;

final class TextSupport {
    static final Font DEFAULT_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 13);
    private static final FontMetrics METRICS;

    static {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        METRICS = g.getFontMetrics(DEFAULT_FONT);
        g.dispose();
    }

    private TextSupport() {
    }

    /** The characters of a text value (a string, styled or plain text), or "" for none. */
    static String plain(Object text) {
        if (text == null) {
            return "";
        }
        return text instanceof Text value ? value.plainText() : text.toString();
    }

    /** The size of {@code text} in the default font, one line per line break. */
    static Size measure(String text) {
        String[] lines = text.split("\n", -1);
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, METRICS.stringWidth(line));
        }
        return new Size(width, lines.length * METRICS.getHeight());
    }

    /** {@code text} with line breaks put between words so that no line is wider than {@code width}. */
    static String wrap(String text, int width) {
        StringBuilder out = new StringBuilder();
        for (String paragraph : text.split("\n", -1)) {
            if (!out.isEmpty()) {
                out.append('\n');
            }
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && METRICS.stringWidth(candidate) > width) {
                    out.append(line).append('\n');
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(candidate);
                }
            }
            out.append(line);
        }
        return out.toString();
    }

    /** The width of one line of {@code text} in {@code font}, as {@link #draw} places its glyphs. */
    static int width(Font font, String text) {
        return (int) Math.round(font.getStringBounds(text, METRICS.getFontRenderContext()).getWidth());
    }

    /**
     * Draws {@code text} with its top left corner at x, y, one line per line break. The glyphs are
     * placed at their unscaled advances, those {@link #measure} counts, so that text painted at an
     * interface scale is as wide as measured times the scale; a right-to-left run stands in the
     * order drawString gives it.
     */
    static void draw(Graphics2D g, String text, int x, int y) {
        FontMetrics metrics = g.getFontMetrics();
        FontRenderContext unscaled = new FontRenderContext(null, g.getFontRenderContext().getAntiAliasingHint(),
                METRICS.getFontRenderContext().getFractionalMetricsHint());
        int baseline = y + metrics.getAscent();
        for (String line : text.split("\n", -1)) {
            if (!line.isEmpty()) {
                new TextLayout(line, g.getFont(), unscaled).draw(g, x, baseline);
            }
            baseline += metrics.getHeight();
        }
    }

    static int lineHeight() {
        return METRICS.getHeight();
    }
}
