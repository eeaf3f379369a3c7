// Stand-in for the toolkit's SeparatorBuilder: sets up a separator and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SeparatorBuilder {
    private Object key;
    private Sizing sizing = Sizing.DEFAULT;

    SeparatorBuilder() {
    }

    public SeparatorBuilder key(Object key) {
        this.key = key;
        return this;
    }

    public SeparatorBuilder semantics(Object key) {
        return key(key);
    }

    /** Separators run across the layout, so each orientation draws a horizontal line. */
    public SeparatorBuilder orientation(SeparatorOrientation orientation) {
        return this;
    }

    public SeparatorBuilder orientation(Orientation orientation) {
        return this;
    }

    /** How the separator takes space: COLLAPSIBLE lets it vanish when squeezed. */
    public SeparatorBuilder sizing(Sizing sizing) {
        this.sizing = sizing;
        return this;
    }

    public Separator build() {
        return new Separator(key, sizing);
    }
}
