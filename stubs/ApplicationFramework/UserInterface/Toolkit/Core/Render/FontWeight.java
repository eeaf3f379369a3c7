// Stand-in for the toolkit's FontWeight: regular or bold
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public enum FontWeight {
    REGULAR, BOLD;

    FontStyle style() {
        return this == BOLD ? FontStyle.BOLD : FontStyle.REGULAR;
    }
}
