// Stand-in for the toolkit's FontStyle: the style of a font in styled text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum FontStyle {
    REGULAR
}
