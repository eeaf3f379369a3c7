// Stand-in for the toolkit's InsetBuilder: sets a Inset's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class InsetBuilder extends AlignmentBox.Options<InsetBuilder> {
    InsetBuilder(Object key, String name, Control child) {
        super(key, name, child);
    }

    public Inset build() {
        return new Inset(key, name, child, spec(), styleHint);
    }
}
