// Stand-in for the toolkit's InsetBoxBuilder: sets a InsetBox's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class InsetBoxBuilder {
    private Object key;
    private String name;
    private final Control child;
    private int padding = 8;

    InsetBoxBuilder(Object key, String name, Control child) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.child = java.util.Objects.requireNonNull(child, "child");
    }

    /** The padding the theme gives under {@code key}. */
    public InsetBoxBuilder setPadding(StyleKey<Integer> key) {
        padding = Math.max(0, new ThemeSheet().get(key));
        return this;
    }

    public InsetBox build() {
        return new InsetBox(key, name, child, new AlignedBox.Spec(null, null, padding, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, 0), null);
    }
}
