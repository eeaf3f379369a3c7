// Stand-in for the toolkit's TextColor (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextColor {
    DEFAULT
}
