// Stand-in for the toolkit's Padded: puts standard space around its one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Padded extends SingleContentWidget {
    /** The standard padding, in pixels. */
    static final int STANDARD = 8;

    Padded(Control content, int padding) {
        super(null);
        show(content);
        setInset(padding);
    }

    public static PaddedBuilder builder(Control content) {
        return new PaddedBuilder(content);
    }
}
