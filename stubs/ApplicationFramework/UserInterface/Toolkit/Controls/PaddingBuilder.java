// Stand-in for the toolkit's PaddingBuilder: sets up a padding and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.Objects;

public class PaddingBuilder {
    private final Control child;
    private Object key;
    private int padding = Padding.STANDARD;

    PaddingBuilder(Control child) {
        this.child = Objects.requireNonNull(child, "child");
    }

    public PaddingBuilder key(Object key) {
        this.key = key;
        return this;
    }

    /** The space on every side, in pixels. */
    public PaddingBuilder setPadding(int padding) {
        this.padding = Math.max(0, padding);
        return this;
    }

    /** The space on every side, from the theme's measure {@code key}. */
    public PaddingBuilder padding(ThemeKey<Integer> key) {
        Integer value = new ThemeSheet().get(key);
        return setPadding(value == null ? Padding.STANDARD : value);
    }

    public Padding build() {
        return new Padding(key, child, padding);
    }
}
