// Stand-in for the toolkit's ActionButton: a button with a symbol and a label that takes the user to a page
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Objects;

/** The symbol, then the label, in a framed box; pressing it runs its action and activates its page item, if it has them. */
public class ActionButton extends Element {
    /** Package-private, so a tab shown as this button can show its own text on it. */
    String label;
    private final String symbol;
    private final PageItem navigation;
    private final Runnable action;

    ActionButton(Object key, String label, String symbol, PageItem navigation, Runnable action) {
        super(key, label, null);
        this.label = label == null ? "" : label;
        this.symbol = symbol == null ? "" : symbol;
        this.navigation = navigation;
        this.action = action;
    }

    public static ActionButtonBuilder builder(Object key, String label) {
        return new ActionButtonBuilder(key, label, null);
    }

    /** A builder of a button named after its key that runs {@code action}. */
    public static ActionButtonBuilder builder(Object key, Runnable action) {
        return new ActionButtonBuilder(key, String.valueOf(key), Objects.requireNonNull(action, "action"));
    }

    public String getLabelText() {
        return label;
    }

    public void setLabelText(UpdateBatch batch, String replacement) {
        batch.add(() -> {
            label = replacement == null ? "" : replacement;
            invalidate();
        });
    }

    /** The page item pressing the button goes to, or null. */
    public PageItem getNavigation() {
        return navigation;
    }

    private String caption() {
        return symbol.isEmpty() ? label : label.isEmpty() ? symbol : symbol + " " + label;
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    @Override
    void tkActivate() {
        if (!isEnabled()) {
            return;
        }
        if (action != null) {
            action.run();
        }
        if (navigation != null) {
            navigation.tkActivate();
        }
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        FontMetrics metrics = context.graphics().getFontMetrics(TextSupport.DEFAULT_FONT);
        return constraints.constrain(metrics.stringWidth(caption()) + 16, metrics.getHeight() + 8);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        Rect b = bounds();
        g.setColor(context.shade(isPressed() ? 0.2f : 0.04f));
        g.fillRoundRect(b.x(), b.y(), b.width() - 1, b.height() - 1, 6, 6);
        g.setColor(isFocused() ? new Color(0x3D6FB6) : context.frame());
        g.drawRoundRect(b.x(), b.y(), b.width() - 1, b.height() - 1, 6, 6);
        Label.drawText(g, caption(), b.x() + 8, b.y(), Math.max(0, b.width() - 16), b.height(), context.textColour(isEnabled()));
    }
}
