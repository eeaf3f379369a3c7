// Stand-in for the toolkit's WindowPosition: where a window opens on the screen
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum WindowPosition {
    CENTERED;

    public static WindowPosition centered() {
        return CENTERED;
    }
}
