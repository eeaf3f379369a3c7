// Stand-in for the toolkit's Well builder: sets up a well and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class WellBuilder {
    private final Control content;
    private Object key;
    private int inset = 2;

    WellBuilder(Control content) {
        this.content = Objects.requireNonNull(content, "content");
    }

    public WellBuilder key(Object key) {
        this.key = key;
        return this;
    }

    /** The space between the frame and the child. */
    public WellBuilder inset(int inset) {
        this.inset = Math.max(0, inset);
        return this;
    }

    public Well build() {
        return new Well(key, content, inset);
    }
}
