// Stand-in for the toolkit's BandBuilder: sets a band's key, size, direction and style, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.Objects;

/**
 * A band is a strip around its content: a horizontal band is {@code size} high and as wide as its
 * parent makes it, a vertical one {@code size} wide; without a size the band takes its content's.
 * An expanding band takes the room its parent gives it along its length.
 */
public final class BandBuilder {
    private Object key;
    private final String title;
    private final Control content;
    private int size = -1;
    private boolean vertical;
    private boolean expand;
    private Object style;

    BandBuilder(Object key, String title, Control content) {
        this.key = key;
        this.title = title == null ? "" : title;
        this.content = Objects.requireNonNull(content, "content");
    }

    public BandBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    /** The band's thickness in pixels. */
    public BandBuilder size(int pixels) {
        size = Math.max(0, pixels);
        return this;
    }

    public BandBuilder vertical(boolean value) {
        vertical = value;
        return this;
    }

    public BandBuilder expand() {
        expand = true;
        return this;
    }

    public BandBuilder style(Object replacement) {
        style = replacement;
        return this;
    }

    public Band build() {
        int thickness = size;
        boolean across = vertical;
        boolean fills = expand;
        Control child = content;
        Object chosen = style;
        return new Band(key, title, child) {
            @Override
            public Object getStyle() {
                return chosen;
            }

            @Override
            public Size measure(LayoutContext context, Constraints constraints) {
                Size own = child.desiredSize(context, constraints);
                long width = own.width();
                long height = own.height();
                if (thickness >= 0) {
                    if (across) {
                        width = thickness;
                    } else {
                        height = thickness;
                    }
                }
                if (fills) {
                    if (across) {
                        height = Column.upperOf(constraints.height()) < Integer.MAX_VALUE / 4
                                ? Column.upperOf(constraints.height()) : height;
                    } else {
                        width = Column.upperOf(constraints.width()) < Integer.MAX_VALUE / 4
                                ? Column.upperOf(constraints.width()) : width;
                    }
                }
                return constraints.constrain(width, height);
            }

            @Override
            protected void layout(LayoutContext context) {
                layoutChild(child, bounds(), context);
            }
        };
    }
}
