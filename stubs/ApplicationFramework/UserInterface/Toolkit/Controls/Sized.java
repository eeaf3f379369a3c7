// Stand-in for the toolkit's Sized: gives its one child a least width, and lets it grow in a row
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Sized extends SingleContentWidget {
    private final boolean grows;

    Sized(Control content, int minWidth, boolean grows) {
        super(null);
        show(content);
        setMinWidth(minWidth);
        this.grows = grows;
    }

    public static SizedBuilder builder(Control content) {
        return new SizedBuilder(content);
    }

    /** Whether it takes the width its row leaves. */
    public boolean grows() {
        return grows;
    }
}
