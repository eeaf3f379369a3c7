// Stand-in for the toolkit's RootPaneBuilder: sets up a root pane and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class RootPaneBuilder {
    private Object key;
    private final String name;
    private final Control content;
    private int inset;
    private SizePolicy sizePolicy = SizePolicy.PREFERRED;

    RootPaneBuilder(Object key, String name, Control content) {
        this.key = key;
        this.name = name;
        this.content = Objects.requireNonNull(content, "content");
    }

    public RootPaneBuilder key(Object key) {
        this.key = key;
        return this;
    }

    /** The space around the content, in pixels. */
    public RootPaneBuilder inset(int inset) {
        this.inset = Math.max(0, inset);
        return this;
    }

    public RootPaneBuilder sizePolicy(SizePolicy policy) {
        this.sizePolicy = Objects.requireNonNull(policy, "policy");
        return this;
    }

    public RootPane build() {
        return new RootPane(key, name, content, inset, sizePolicy);
    }
}
