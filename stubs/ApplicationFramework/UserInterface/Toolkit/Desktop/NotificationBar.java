// Stand-in for the desktop toolkit's NotificationBar: a control showing notifications one a line, each with a close link
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Notifications, newest last, one a line; a line's close label, on its right, dismisses it. With
 * a preferences dialog, a line also offers it.
 */
public final class NotificationBar extends Widget {
    static final int LINE_HEIGHT = 24;
    private static final int GAP = 8;

    private final List<Notification> shown = new ArrayList<>();
    private String closeLabel;
    private PreferencesDialog preferences;
    /** Width of the close label's area, as last painted. */
    private int closeWidth = LINE_HEIGHT * 3;

    NotificationBar(String key, String text, String closeLabel, PreferencesDialog preferences) {
        super(key, text);
        this.closeLabel = closeLabel == null ? "" : closeLabel;
        this.preferences = preferences;
    }

    public static NotificationBarBuilder builder(String key, String text) {
        return new NotificationBarBuilder(key, text);
    }

    /** Changes the close label and the preferences, after a change of language. */
    public synchronized void relabel(String closeLabel, PreferencesDialog preferences) {
        this.closeLabel = Objects.requireNonNull(closeLabel, "closeLabel");
        this.preferences = preferences;
        invalidate();
    }

    /** The ids of the notifications on the bar, oldest first. */
    public synchronized List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (Notification notification : shown) {
            ids.add(notification.id());
        }
        return ids;
    }

    /** Shows the notification; one with the same id is replaced. */
    public synchronized void show(Notification notification) {
        Objects.requireNonNull(notification, "notification");
        shown.removeIf(old -> old.id().equals(notification.id()));
        shown.add(notification);
        invalidate();
    }

    /** Takes the notification with the id off the bar. */
    public synchronized void dismiss(String id) {
        if (shown.removeIf(old -> old.id().equals(id))) {
            invalidate();
        }
    }

    @Override
    protected synchronized Size onMeasure(LayoutContext context, Constraints constraints) {
        return constraints.constrain(Integer.MAX_VALUE, (long) shown.size() * LINE_HEIGHT);
    }

    @Override
    protected synchronized void paint(PaintContext context) {
        Graphics2D graphics = context.graphics();
        Rect bounds = bounds();
        FontMetrics metrics = graphics.getFontMetrics();
        int y = bounds.y();
        for (Notification notification : shown) {
            graphics.setColor(new Color(0xFFF4CE));
            graphics.fillRect(bounds.x(), y, bounds.width(), LINE_HEIGHT - 1);
            graphics.setColor(Color.DARK_GRAY);
            int baseline = y + (LINE_HEIGHT + metrics.getAscent() - metrics.getDescent()) / 2;
            graphics.drawString(notification.text(), bounds.x() + GAP, baseline);
            closeWidth = metrics.stringWidth(closeLabel) + 2 * GAP;
            int closeX = bounds.x() + bounds.width() - GAP - metrics.stringWidth(closeLabel);
            graphics.setColor(new Color(0x1F5FBF));
            graphics.drawString(closeLabel, closeX, baseline);
            y += LINE_HEIGHT;
        }
    }

    /** A press on a line's close label dismisses it; elsewhere on a line it opens the preferences. */
    @Override
    protected EventResult onPointerPress(int x, int y) {
        Notification pressed;
        PreferencesDialog open;
        synchronized (this) {
            int line = (y - bounds().y()) / LINE_HEIGHT;
            if (line < 0 || line >= shown.size()) {
                return EventResult.IGNORED;
            }
            pressed = shown.get(line);
            open = preferences;
        }
        if (x >= bounds().x() + bounds().width() - closeWidth) {
            dismiss(pressed.id());
        } else if (open != null) {
            open.open();
        }
        return EventResult.HANDLED;
    }

}
