// Stand-in for the toolkit's FontWidth: the width of a font face (regular or condensed)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public enum FontWidth {
    CONDENSED, REGULAR
}
