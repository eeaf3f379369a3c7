// Stand-in for the toolkit's ColorPicker: a swatch of the chosen colour that the user steps through a palette with
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Shows the colour (0xRRGGBB) as a framed swatch. Activating it chooses the next colour of its
 * palette and tells the listeners with a ColorIntent.
 */
public class ColorPicker extends Widget {
    static final int[] PALETTE = {
        0x000000, 0xFFFFFF, 0x808080, 0xC00000, 0xFF8000, 0xFFD700, 0x008000, 0x0070C0, 0x7030A0, 0x8B4513
    };
    private static final int SWATCH = 18;

    private final Object popup;
    private int color;
    private final List<Consumer<ColorIntent>> listeners = new ArrayList<>();

    ColorPicker(Object key, String name, Object popup, int color, List<Consumer<ColorIntent>> listeners) {
        super(key, name);
        this.popup = popup;
        this.color = color & 0xFFFFFF;
        this.listeners.addAll(listeners);
    }

    public static ColorPickerBuilder builder(Object key, String name, Object popup) {
        return new ColorPickerBuilder(key, name, popup);
    }

    public int getColor() {
        return color;
    }

    /** Sets the colour as a program does: the listeners are not told. */
    public void setColor(int rgb) {
        color = rgb & 0xFFFFFF;
        invalidate();
    }

    public Object getPopup() {
        return popup;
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
        int next = PALETTE[0];
        for (int i = 0; i < PALETTE.length; i++) {
            if (PALETTE[i] == color) {
                next = PALETTE[(i + 1) % PALETTE.length];
                break;
            }
        }
        color = next;
        invalidate();
        ColorIntent intent = new ColorIntent(this, next);
        for (Consumer<ColorIntent> listener : List.copyOf(listeners)) {
            listener.accept(intent);
        }
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return constraints.constrain(SWATCH + 8, SWATCH + 8);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        Rect b = bounds();
        int size = Math.min(SWATCH, Math.min(b.width(), b.height()) - 4);
        int x = b.x() + (b.width() - size) / 2;
        int y = b.y() + (b.height() - size) / 2;
        g.setColor(new Color(color));
        g.fillRect(x, y, size, size);
        g.setColor(isFocused() ? new Color(0x3D6FB6) : context.frame());
        g.drawRect(x, y, size - 1, size - 1);
    }
}
