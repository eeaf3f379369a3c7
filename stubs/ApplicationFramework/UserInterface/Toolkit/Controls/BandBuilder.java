// Stand-in for the toolkit's BandBuilder: sets a band's key, size, direction and style, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.Objects;

/**
 * A band is a strip around its content: its size is a size class, the number of the theme's band
 * gaps ({@code StyleKeys.BAND_GAP}) of margin it keeps around the content on every side (0 none, 2
 * the region's, 3 a section's); without a size it keeps none. An expanding band takes the room its
 * parent gives it along its length (down for a vertical band, across for a horizontal one).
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

    /** The band's size class: its margin around the content, in the theme's band gaps. */
    public BandBuilder size(int steps) {
        size = Math.max(0, steps);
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

            /** The margin on each side: the size class in the theme's band gaps. */
            private int margin(LayoutContext context) {
                Object gap = context.theme().get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.BAND_GAP);
                return Math.max(0, thickness) * (gap instanceof Integer step ? step : 4);
            }

            @Override
            public Size measure(LayoutContext context, Constraints constraints) {
                int margin = margin(context);
                Size own = child.desiredSize(context, Constraints.atMost(
                        Math.max(0, Column.upperOf(constraints.width()) - 2 * margin),
                        Math.max(0, Column.upperOf(constraints.height()) - 2 * margin)));
                long width = own.width() + 2L * margin;
                long height = own.height() + 2L * margin;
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
                int margin = margin(context);
                ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect own = bounds();
                layoutChild(child, new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect(own.x() + margin,
                        own.y() + margin, Math.max(0, own.width() - 2 * margin), Math.max(0, own.height() - 2 * margin)),
                        context);
            }
        };
    }
}
