// Stand-in for the desktop toolkit's TextRendering: warms up text drawing and keeps the font of the square numbers
package ApplicationFramework.UserInterface.Toolkit.Desktop.Awt;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public final class TextRendering {
    private static volatile Throwable failure;
    private static volatile Font squareFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    private TextRendering() {
    }

    /** Draws a line of text off screen once, so that the fonts are loaded before the first window. */
    public static void prepare() {
        try {
            BufferedImage image = new BufferedImage(64, 16, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = image.createGraphics();
            try {
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                graphics.setFont(squareFont);
                graphics.drawString("a1 h8", 0, 12);
            } finally {
                graphics.dispose();
            }
            failure = null;
        } catch (RuntimeException | Error e) {
            failure = e;
        }
    }

    /** What went wrong in {@link #prepare()}, or {@code null}. */
    public static Throwable getFailure() {
        return failure;
    }

    /** Sets the font of the square numbers. */
    public static void configureFont(String family, boolean bold, boolean italic) {
        int style = (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
        squareFont = new Font(family == null || family.isBlank() ? Font.SANS_SERIF : family, style,
                squareFont.getSize());
    }
}
