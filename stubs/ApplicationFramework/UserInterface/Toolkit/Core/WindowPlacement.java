// Stand-in for the toolkit's WindowPlacement: where a window opens (the toolkit's default place)
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum WindowPlacement {
    DEFAULT;

    public static WindowPlacement defaults() {
        return DEFAULT;
    }
}
