// Stand-in for the toolkit's Spacing: the standard space between the parts of a layout
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class Spacing {
    private static final int STANDARD = 8;

    private Spacing() {
    }

    /** The standard space, in pixels. */
    public static int standard() {
        return STANDARD;
    }
}
