// Stand-in for the toolkit's layout context: what a layout pass hands a control (text measuring, theme)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * What the layout pass hands each control: the theme sheet, text metrics, a graphics to measure
 * text with and the pass's available size.
 */
public class LayoutContext {

    private final Graphics2D graphics;
    private final Theme theme;
    private final int availableWidth;
    private final int availableHeight;
    private final boolean widthOnly;

    public LayoutContext(Graphics2D graphics, ThemeSheet theme, int availableWidth, int availableHeight, boolean widthOnly) {
        this.graphics = graphics != null ? graphics
                : new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        this.theme = theme instanceof Theme t ? t : Theme.create("light", theme != null ? theme : new ThemeSheet());
        this.availableWidth = availableWidth;
        this.availableHeight = availableHeight;
        this.widthOnly = widthOnly;
    }

    public LayoutContext(Graphics2D graphics, int availableWidth, int availableHeight) {
        this(graphics, null, availableWidth, availableHeight, false);
    }

    /** The graphics text is measured with. */
    public Graphics2D graphics() {
        return graphics;
    }

    public int availableWidth() {
        return availableWidth;
    }

    public int availableHeight() {
        return availableHeight;
    }

    /** Whether the pass only asks for widths (heights may be left at 0). */
    public boolean widthOnly() {
        return widthOnly;
    }

    // ---- theme ----------------------------------------------------------------------------

    public Theme theme() {
        return theme;
    }

    /** {@link #theme()}, under the name the row skins use. */
    public Theme b() {
        return theme();
    }

    public Theme getTheme() {
        return theme;
    }

    public Theme getThemeSheet() {
        return theme;
    }

    public Theme sheet() {
        return theme;
    }

    public Theme activeTheme() {
        return theme;
    }

    public Theme styleSheet() {
        return theme;
    }

    /** The sheet the theme's metrics are scaled by. */
    public Theme scale() {
        return theme;
    }

    /** The display density: device pixels per layout pixel. */
    public float density() {
        double s = graphics.getTransform().getScaleX();
        return s > 0 ? (float) s : 1f;
    }

    /** Whether text is set justified; the toolkit sets it ragged. */
    public boolean isJustified() {
        return false;
    }

    // ---- text -----------------------------------------------------------------------------

    public TextMetrics fontMetrics() {
        return new TextMetrics();
    }

    public TextMetrics metrics() {
        return fontMetrics();
    }

    public TextMetrics getFontMetrics() {
        return fontMetrics();
    }

    public TextMetrics textMetrics() {
        return new TextMetrics();
    }

    public TextMetrics getTextMetrics() {
        return textMetrics();
    }

    public TextMetrics textMeasurer() {
        return new TextMetrics();
    }

    public TextMetrics getTextMeasurer() {
        return textMeasurer();
    }

    /** The width of a text (any of the toolkit's text types) in a font (any of its font types). */
    public int measureText(Object text, Object font) {
        String s = PaintContext.textOf(text);
        return s.isEmpty() ? 0 : graphics.getFontMetrics(PaintContext.awtFont(font, graphics.getFont())).stringWidth(s);
    }

    public int textWidth(Object text, Object font) {
        return measureText(text, font);
    }

    public int measureWidth(Object text, Object font) {
        return measureText(text, font);
    }

    /** The height of a line of text in a font. */
    public int lineHeight(Object font) {
        return graphics.getFontMetrics(PaintContext.awtFont(font, graphics.getFont())).getHeight();
    }

    /** This pass seen as a measure context. */
    public MeasureContext measureContext() {
        return this instanceof MeasureContext m ? m : new MeasureContext(graphics, theme, availableWidth, availableHeight, widthOnly);
    }
}
