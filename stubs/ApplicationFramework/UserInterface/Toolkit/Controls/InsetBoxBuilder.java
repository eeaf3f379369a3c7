// Stand-in for the toolkit's InsetBoxBuilder: sets a InsetBox's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class InsetBoxBuilder {
    private Object key;
    private String name;
    private final Control child;

    InsetBoxBuilder(Object key, String name, Control child) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.child = java.util.Objects.requireNonNull(child, "child");
    }

    public InsetBox build() {
        return new InsetBox(key, name, child, new AlignedBox.Spec(null, null, 0, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, 0), null);
    }
}
