// Stand-in for the toolkit's RuleBoxBuilder: sets up a rule box and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public class RuleBoxBuilder {
    final Control child;
    final boolean[] sides = new boolean[4];
    Object key;
    int spacing;

    RuleBoxBuilder(Control child) {
        this.child = child;
    }

    public RuleBoxBuilder setKey(Object key) {
        this.key = key;
        return this;
    }

    /** Which sides get a line: top, right, bottom, left. */
    public RuleBoxBuilder setInsets(boolean top, boolean right, boolean bottom, boolean left) {
        sides[0] = top;
        sides[1] = right;
        sides[2] = bottom;
        sides[3] = left;
        return this;
    }

    /** The space between the lines and the child. */
    public RuleBoxBuilder setSpacing(int spacing) {
        this.spacing = Math.max(0, spacing);
        return this;
    }

    /** The space between the lines and the child, from the theme's measure {@code key}. */
    public RuleBoxBuilder setPadding(ThemeKey<Integer> key) {
        Integer value = new ThemeSheet().get(key);
        return setSpacing(value == null ? 0 : value);
    }

    public RuleBox build() {
        return new RuleBox(this);
    }
}
