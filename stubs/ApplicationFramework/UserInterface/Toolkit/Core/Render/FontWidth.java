// Stand-in for the toolkit's FontWidth (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public enum FontWidth {
    CONDENSED, REGULAR
}
