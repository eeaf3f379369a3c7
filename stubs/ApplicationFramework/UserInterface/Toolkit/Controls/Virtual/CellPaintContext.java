// Stand-in for the virtual controls' CellPaintContext: what a cell painter draws one cell of a virtual table with
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.ImageRegion;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.LinearGradient;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GlyphRun;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * One cell being painted: its row and column, bounds, state, font, colours and theme, and the
 * drawing calls, which go to the table's {@link Graphics2D}. {@link #paintDefault()} draws the
 * cell's text as the table would.
 */
public class CellPaintContext implements CellPainter {
    /** The theme a cell is painted with. */
    public record Look(Theme sheet) {
        static Look of(ThemeSheet sheet) {
            return new Look(sheet instanceof Theme theme ? theme : Theme.create("light", sheet));
        }

        /** The theme itself (a ThemeSheet). */
        public Theme theme() {
            return sheet;
        }

        public Theme getTheme() {
            return sheet;
        }
    }

    private final Graphics2D graphics;
    private final long row;
    private final long column;
    private final Rect bounds;
    private final String text;
    private final boolean selected;
    private final boolean focused;
    private final boolean enabled;
    private final Font font;
    private final Color foreground;
    private final Look look;
    private final int padding;
    private int primitives;

    CellPaintContext(Graphics2D graphics, long row, long column, Rect bounds, String text, boolean selected,
            boolean focused, boolean enabled, Font font, Color foreground, ThemeSheet sheet, int padding) {
        this.graphics = graphics;
        this.row = row;
        this.column = column;
        this.bounds = bounds;
        this.text = text;
        this.selected = selected;
        this.focused = focused;
        this.enabled = enabled;
        this.font = font;
        this.foreground = foreground;
        this.look = Look.of(sheet);
        this.padding = padding;
    }

    public long row() {
        return row;
    }

    public long column() {
        return column;
    }

    public Rect bounds() {
        return bounds;
    }

    @Override
    public long getRow() {
        return row;
    }

    @Override
    public long getColumn() {
        return column;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public Look getSkinContext() {
        return look;
    }

    public Rect cellBounds() {
        return bounds;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public boolean isFocused() {
        return focused;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public Font font() {
        return font;
    }

    @Override
    public Font getFont() {
        return font;
    }

    public Color foreground() {
        return foreground;
    }

    @Override
    public Color getTextColor() {
        return foreground;
    }

    public Look theme() {
        return look;
    }

    public Look style() {
        return look;
    }

    public Look getStyle() {
        return look;
    }

    private FontMetrics metrics(Font of) {
        return graphics.getFontMetrics((of == null ? font : of).toAwt());
    }

    @Override
    public int getLineHeight(Font of) {
        return metrics(of).getHeight();
    }

    @Override
    public int getAscent(Font of) {
        return metrics(of).getAscent();
    }

    @Override
    public int measureWidth(StyledText value, Font of) {
        return metrics(of).stringWidth(value.plainText());
    }

    public int textWidth(TextRun value, Font of) {
        return metrics(of).stringWidth(value.text());
    }

    /** The cell's own text, ready to draw in the cell's font. */
    public GlyphRun glyphRun() {
        return new GlyphRun(text, font);
    }

    public int textWidth(GlyphRun run) {
        return metrics(run.font()).stringWidth(run.text());
    }

    /** The height of a line of the run's font. */
    public int textHeight(GlyphRun run) {
        FontMetrics m = metrics(run.font());
        return m.getAscent() + m.getDescent();
    }

    @Override
    public void fillRoundRect(Rect area, int arc, Color colour) {
        fillRounded(area, arc, colour);
    }

    @Override
    public void strokeRoundRect(Rect area, int arc, Color colour, int thickness) {
        primitives++;
        graphics.setColor(colour.toAwt());
        java.awt.Stroke before = graphics.getStroke();
        graphics.setStroke(new java.awt.BasicStroke(Math.max(1, thickness)));
        graphics.drawRoundRect(area.x(), area.y(), area.width() - 1, area.height() - 1, arc, arc);
        graphics.setStroke(before);
    }

    /** Where the cell's text starts. */
    public int textX() {
        return bounds.x() + padding;
    }

    public int contentX() {
        return textX();
    }

    /** The baseline of one line of text centred in the cell. */
    public int baseline() {
        FontMetrics m = metrics(font);
        return bounds.y() + (bounds.height() + m.getAscent() - m.getDescent()) / 2;
    }

    public int baselineY() {
        return baseline();
    }

    /** How many drawing calls the cell made so far. */
    public int primitiveCount() {
        return primitives;
    }

    /** Draws a run of text at the position in the colour. */
    public void drawText(int x, int baseline, GlyphRun run, Color colour) {
        drawText(StyledText.of(run.text()), x, baseline, run.font(), colour, 0);
    }

    /** Draws the text, cut at {@code maxWidth} with an ellipsis. */
    public void drawText(StyledText value, int x, int baseline, Font of, Color colour, int maxWidth) {
        primitives++;
        FontMetrics m = metrics(of);
        String shown = value.plainText();
        if (maxWidth > 0 && m.stringWidth(shown) > maxWidth) {
            String ellipsis = "\u2026";
            int end = shown.length();
            while (end > 0 && m.stringWidth(shown.substring(0, end) + ellipsis) > maxWidth) {
                end--;
            }
            shown = shown.substring(0, end) + ellipsis;
        }
        graphics.setFont((of == null ? font : of).toAwt());
        graphics.setColor(colour.toAwt());
        graphics.drawString(shown, x, baseline);
    }

    @Override
    public void drawText(StyledText value, int x, int baseline, Font of, Color colour) {
        drawText(value, x, baseline, of, colour, 0);
    }

    public void drawBorder(Bounds area, Color colour, int thickness) {
        primitives++;
        graphics.setColor(colour.toAwt());
        for (int i = 0; i < thickness; i++) {
            graphics.drawRect(area.getX() + i, area.getY() + i, area.getWidth() - 1 - 2 * i, area.getHeight() - 1 - 2 * i);
        }
    }

    public void fill(Bounds area, Color colour) {
        fillRect(area.getX(), area.getY(), area.getWidth(), area.getHeight(), colour);
    }

    public void fillRect(int x, int y, int width, int height, Color colour) {
        primitives++;
        graphics.setColor(colour.toAwt());
        graphics.fillRect(x, y, width, height);
    }

    public void fillRounded(Bounds area, int arc, Color colour) {
        primitives++;
        graphics.setColor(colour.toAwt());
        graphics.fillRoundRect(area.getX(), area.getY(), area.getWidth(), area.getHeight(), arc, arc);
    }

    public void fillGradient(Bounds area, LinearGradient gradient) {
        primitives++;
        graphics.setPaint(gradient.toAwtPaint(area.getX(), area.getY(), area.getWidth(), area.getHeight()));
        graphics.fillRect(area.getX(), area.getY(), area.getWidth(), area.getHeight());
    }

    /** Draws the region of the image into the target, at the opacity (0 to 1). */
    public void drawImage(ImageRegion image, Bounds target, float opacity) {
        primitives++;
        java.awt.Composite before = graphics.getComposite();
        graphics.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER,
                Math.clamp(opacity, 0f, 1f)));
        graphics.drawImage(image.toAwt(), target.getX(), target.getY(), target.getWidth(), target.getHeight(), null);
        graphics.setComposite(before);
    }

    /** Draws the cell as the table does: its text, clipped to the cell. */
    public void paintDefault() {
        Shape clip = graphics.getClip();
        graphics.clipRect(bounds.x(), bounds.y(), bounds.width(), bounds.height());
        drawText(StyledText.of(text), textX(), baseline(), font, foreground, bounds.width() - 2 * padding);
        graphics.setClip(clip);
    }
}
