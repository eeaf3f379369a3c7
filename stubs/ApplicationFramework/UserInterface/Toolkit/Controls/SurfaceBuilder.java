// Stand-in for the toolkit's Surface builder: sets up a surface and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;

import java.util.Objects;

public class SurfaceBuilder {
    private final Control content;
    private Object key;
    private StyleKey<?> style;

    SurfaceBuilder(Control content) {
        this.content = Objects.requireNonNull(content, "content");
    }

    public SurfaceBuilder key(Object key) {
        this.key = key;
        return this;
    }

    /** The theme colour the surface is filled with. */
    public SurfaceBuilder style(StyleKey<?> style) {
        this.style = style;
        return this;
    }

    public Surface build() {
        return new Surface(key, content, style);
    }
}
