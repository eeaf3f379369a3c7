// Stand-in for the toolkit's SizedBuilder: sets up a sized box and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class SizedBuilder {
    private final Control content;
    private int minWidth;
    private boolean grows;

    SizedBuilder(Control content) {
        this.content = Objects.requireNonNull(content, "content");
    }

    public SizedBuilder minWidth(int minWidth) {
        this.minWidth = Math.max(0, minWidth);
        return this;
    }

    /** Lets the box take the width its row leaves. */
    public SizedBuilder grow() {
        this.grows = true;
        return this;
    }

    public Sized build() {
        return new Sized(content, minWidth, grows);
    }
}
