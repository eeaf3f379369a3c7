// Stand-in for the skins' VirtualListSkin: paints the rows of a virtual list
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualList;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualListView;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * Paints a virtual list: its background, then the rows in view. Skins override
 * {@link #paintRow} or {@link #paintFirstRows} to paint rows their way.
 */
public class VirtualListSkin {
    private final boolean paintsBackground;

    /** A skin whose list fills its background before the rows are painted. */
    public VirtualListSkin() {
        this(false);
    }

    /** @param paintsBackground whether the skin paints the list's background itself (else the list fills it) */
    protected VirtualListSkin(boolean paintsBackground) {
        this.paintsBackground = paintsBackground;
    }

    public boolean paintsBackground() {
        return paintsBackground;
    }

    /** Paints the list view: its background (unless the skin paints it) and its first rows. */
    public void paint(VirtualListView view, PaintContext canvas) {
        Graphics2D g = canvas.graphics();
        Rect area = view.contentArea();
        if (!paintsBackground) {
            g.setColor(canvas.ground());
            g.fillRect(area.x(), area.y(), area.width(), area.height());
        }
        paintFirstRows(view, canvas, view.visibleRowCount());
    }

    /** Paints up to {@code maxRows} rows from the first in view. */
    protected void paintFirstRows(VirtualListView view, PaintContext canvas, int maxRows) {
        if (view instanceof VirtualList list) {
            paintRow(list, new Canvas(canvas), maxRows);
        } else {
            paintRows(view, canvas.graphics(), maxRows);
        }
    }

    /** Paints the rows in view: each row's text, the selected one highlighted. */
    protected void paintRow(VirtualList list, Canvas canvas, int visibleCount) {
        Graphics2D g = canvas.graphics();
        Rect bounds = list.viewportBounds();
        int height = list.rowHeight();
        FontMetrics metrics = g.getFontMetrics();
        for (int offset = 0; offset < visibleCount; offset++) {
            long index = list.rowIndexAt(offset);
            if (index < 0) {
                break;
            }
            int top = bounds.y() + offset * height;
            boolean selected = list.hasSelection() && list.selectedId() == list.rowIdAt(offset);
            if (selected) {
                g.setColor(new Color(0x3874D8));
                g.fillRect(bounds.x(), top, bounds.width(), height);
            }
            g.setColor(selected ? Color.WHITE : canvas.paintContext().textColour(true));
            String text = list.rowTextAt(offset);
            g.drawString(text, bounds.x() + 6, top + (height + metrics.getAscent() - metrics.getDescent()) / 2);
        }
    }

    /** Paints the rows of any view (a table, say): each row's key, the selected one highlighted. */
    private static void paintRows(VirtualListView view, Graphics2D g, int visibleCount) {
        Rect bounds = view.rowViewport();
        int height = view.rowHeight();
        for (int offset = 0; offset < visibleCount; offset++) {
            long index = view.absoluteRowAt(offset);
            if (index < 0) {
                break;
            }
            int top = bounds.y() + offset * height;
            boolean selected = view.rowStateAt(offset) == VirtualListView.RowState.SELECTED;
            if (selected) {
                g.setColor(new Color(0x3874D8));
                g.fillRect(bounds.x(), top, bounds.width(), height);
            }
            view.registerRowBounds(view.rowKeyAt(offset), index, new Rect(bounds.x(), top, bounds.width(), height),
                    view.rowStateAt(offset));
        }
    }

}
