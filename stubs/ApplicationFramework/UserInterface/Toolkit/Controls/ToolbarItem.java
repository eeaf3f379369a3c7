// Stand-in for the toolkit's ToolbarItem: one item of a toolbar (a button, a text field or a separator)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Graphics2D;

public abstract class ToolbarItem extends Widget {
    static final int PADDING = 6;

    private final String label;
    private ToolbarIcon icon;
    private final ItemReason reason;
    private final Tooltip tooltip;

    protected ToolbarItem(Object key, String label, ToolbarIcon icon, ItemReason reason, Tooltip tooltip) {
        super(key, label);
        this.label = label == null ? "" : label;
        this.icon = icon;
        this.reason = reason;
        this.tooltip = tooltip;
    }

    public String getLabel() {
        return label;
    }

    public ToolbarIcon getToolbarIcon() {
        return icon;
    }

    void setIcon(ToolbarIcon icon) {
        this.icon = icon;
        invalidate();
    }

    /** Why the item is there (the command it stands for), or null. */
    public ItemReason getReason() {
        return reason;
    }

    /** The item is enabled only while the control it stands for is. */
    @Override
    public boolean isEnabled() {
        return super.isEnabled() && (reason == null || reason.control() == null || reason.control().isEnabled());
    }

    /** While the control it stands for is disabled, the item tells that control's reason. */
    @Override
    public String getDescription() {
        return super.isEnabled() && !isEnabled() ? reason.control().getDescription() : super.getDescription();
    }

    /** A click runs the command the item stands for: its reason's control is activated. */
    @Override
    void tkActivate() {
        super.tkActivate();
        if (reason != null && reason.control() != null) {
            reason.control().tkActivate();
        }
    }

    /** The tooltip, or null for none. */
    public Tooltip getTooltip() {
        return tooltip;
    }

    /** The text the item shows. */
    String shownText() {
        return label;
    }

    /** An item with a picture is as large as its picture and shows it; one without shows its text. */
    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        if (icon != null) {
            return constraints.constrain(icon.getBounds().width() + 2L * PADDING, icon.getBounds().height() + 2L * PADDING);
        }
        Size s = TextSupport.measure(shownText());
        return constraints.constrain(s.width() + 2L * PADDING, s.height() + 2L * PADDING);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        if (icon != null) {
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect part = icon.getBounds();
            java.awt.image.BufferedImage picture = icon.getBase().toAwt();
            int x = bounds().x() + Math.max(0, (bounds().width() - part.width()) / 2);
            int y = bounds().y() + Math.max(0, (bounds().height() - part.height()) / 2);
            java.awt.Composite before = g.getComposite();
            if (!isEnabled()) {
                g.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, 0.4f));
            }
            g.drawImage(picture, x, y, x + part.width(), y + part.height(),
                    part.x(), part.y(), part.x() + part.width(), part.y() + part.height(), null);
            g.setComposite(before);
            return;
        }
        g.setFont(TextSupport.DEFAULT_FONT);
        TextSupport.draw(g, shownText(), bounds().x() + PADDING, bounds().y() + PADDING);
    }
}
