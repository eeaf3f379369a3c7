// Stand-in for the toolkit's Metrics: standard distances of a layout, in pixels at unit scale
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public final class Metrics {
    /** The gap between two sections of a dialog. */
    public static final int SECTION_GAP = 16;

    private Metrics() {
    }
}
