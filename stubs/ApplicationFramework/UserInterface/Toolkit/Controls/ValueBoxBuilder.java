// Stand-in for the toolkit's ValueBoxBuilder: sets up a value box and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class ValueBoxBuilder {
    private final Control content;
    private Object key;
    private int width;
    private boolean locked;

    ValueBoxBuilder(Control content) {
        this.content = Objects.requireNonNull(content, "content");
    }

    public ValueBoxBuilder setKey(Object key) {
        this.key = key;
        return this;
    }

    public ValueBoxBuilder setWidth(int width) {
        this.width = Math.max(0, width);
        return this;
    }

    /** Keeps the size the box first takes, whatever its child shows later. */
    public ValueBoxBuilder lockLayout() {
        this.locked = true;
        return this;
    }

    public ValueBox build() {
        return new ValueBox(key, content, width, locked);
    }
}
