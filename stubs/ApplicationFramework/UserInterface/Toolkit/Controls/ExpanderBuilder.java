// Stand-in for the toolkit's ExpanderBuilder: sets a Expander's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ExpanderBuilder extends AlignmentBox.Options<ExpanderBuilder> {
    ExpanderBuilder(Object key, String name, Control child) {
        super(key, name, child);
    }

    public Expander build() {
        return new Expander(key, name, child, spec(), styleHint);
    }
}
