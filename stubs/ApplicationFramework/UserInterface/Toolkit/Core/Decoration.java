// Stand-in for the toolkit's Decoration: how a window is framed (title bar, border, system buttons)
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum Decoration {
    STANDARD;

    public static Decoration standard() {
        return STANDARD;
    }
}
