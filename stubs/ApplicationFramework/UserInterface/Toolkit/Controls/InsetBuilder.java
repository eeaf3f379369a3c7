// Stand-in for the toolkit's InsetBuilder: sets a Inset's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class InsetBuilder {
    private Object key;
    private String name;
    private final Control child;
    private int padding;

    InsetBuilder(Object key, String name, Control child) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.child = java.util.Objects.requireNonNull(child, "child");
    }

    public InsetBuilder padding(int pixels) {
        padding = Math.max(0, pixels);
        return this;
    }

    public Inset build() {
        return new Inset(key, name, child, new AlignedBox.Spec(null, null, padding, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, 0), null);
    }
}
