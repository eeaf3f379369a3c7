// Stand-in for the toolkit's InsetBoxBuilder: sets a InsetBox's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class InsetBoxBuilder extends AlignmentBox.Options<InsetBoxBuilder> {
    InsetBoxBuilder(Object key, String name, Control child) {
        super(key, name, child);
        padding = 8;
    }

    /** The padding the theme gives under {@code key}. */
    public InsetBoxBuilder setPadding(StyleKey<Integer> key) {
        return padding(new ThemeSheet().get(key));
    }

    public InsetBox build() {
        return new InsetBox(key, name, child, spec(), styleHint);
    }
}
