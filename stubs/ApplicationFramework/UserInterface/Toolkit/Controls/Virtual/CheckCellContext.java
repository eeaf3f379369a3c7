// Stand-in for the virtual controls' CheckCellContext: a check cell being painted: its state, bounds and drawing calls
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.SkinColors;

import java.awt.BasicStroke;
import java.awt.Graphics2D;

public final class CheckCellContext {
    private final Graphics2D graphics;
    private final Rect bounds;
    private final boolean selected;
    private final boolean checked;

    CheckCellContext(Graphics2D graphics, Rect bounds, boolean selected, boolean checked) {
        this.graphics = graphics;
        this.bounds = bounds;
        this.selected = selected;
        this.checked = checked;
    }

    /** The skin colours a check cell is tinted with. */
    public record Style(SkinColors skin) {
        public SkinColors getSkin() {
            return skin;
        }
    }

    private static final Style STYLE = new Style(new SkinColors());

    public Style getStyle() {
        return STYLE;
    }

    public boolean isSelected() {
        return selected;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void fill(Bounds area, Color colour) {
        graphics.setColor(colour.toAwt());
        graphics.fillRect(area.getX(), area.getY(), area.getWidth(), area.getHeight());
    }

    /** The same with a colour given by its red, green and blue parts. */
    public void fill(Bounds area, ApplicationFramework.UserInterface.Toolkit.Core.Render.RgbColor colour) {
        graphics.setColor(new java.awt.Color(colour.red(), colour.green(), colour.blue()));
        graphics.fillRect(area.getX(), area.getY(), area.getWidth(), area.getHeight());
    }

    /** A box in the middle of the cell, with a tick when checked. */
    public void drawCheck() {
        int size = Math.min(14, Math.min(bounds.width(), bounds.height()) - 4);
        int x = bounds.x() + (bounds.width() - size) / 2;
        int y = bounds.y() + (bounds.height() - size) / 2;
        graphics.setColor(java.awt.Color.DARK_GRAY);
        graphics.drawRect(x, y, size, size);
        if (checked) {
            java.awt.Stroke before = graphics.getStroke();
            graphics.setStroke(new BasicStroke(2f));
            graphics.drawLine(x + 3, y + size / 2, x + size / 2, y + size - 3);
            graphics.drawLine(x + size / 2, y + size - 3, x + size - 2, y + 3);
            graphics.setStroke(before);
        }
    }
}
