// Stand-in for the toolkit's PainterSkin: a painter registered for the controls of one control type
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class PainterSkin<T> {
    private final ControlType<T> type;
    private final Object painter;

    public PainterSkin(ControlType<T> type, Object painter) {
        this.type = Objects.requireNonNull(type, "type");
        this.painter = Objects.requireNonNull(painter, "painter");
    }

    public ControlType<T> type() {
        return type;
    }

    /** The painter that lays out and paints controls of the type. */
    public Object painter() {
        return painter;
    }
}
