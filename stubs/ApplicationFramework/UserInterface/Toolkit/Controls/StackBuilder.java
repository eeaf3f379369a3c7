// Stand-in for the toolkit's StackBuilder: sets up a stack and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.List;

public class StackBuilder {
    private final List<?> children;
    private int spacing;

    StackBuilder(List<?> children) {
        this.children = List.copyOf(children);
    }

    /** The space between two children, from the theme's measure {@code key}. */
    public StackBuilder spacing(ThemeKey<Integer> key) {
        Integer value = new ThemeSheet().get(key);
        this.spacing = value == null ? 0 : Math.max(0, value);
        return this;
    }

    /** The space between two children, in pixels. */
    public StackBuilder spacing(int pixels) {
        this.spacing = Math.max(0, pixels);
        return this;
    }

    public Stack build() {
        return new Stack(children, spacing);
    }
}
